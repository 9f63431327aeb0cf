/*
 * Serves as an AdMob custom-event banner that loads an Amazon ad into an auto-sized AdLayout.
 * requestBannerAd registers the app key and builds the layout with an AmazonAdListener that
 * reports back to AdMob. It then starts loading with the shared targeting options, and the
 * listener later sets isExpanded. The layout is kept so that onDestroy can release it.
 */
package com.pelrorex.schedules.library.ads.adapters.admob

import android.content.Context
import android.os.Bundle

import com.amazon.device.ads.AdLayout
import com.amazon.device.ads.AdRegistration
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.MediationAdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import com.pelrorex.schedules.library.ads.AdCoordinator
import com.pelrorex.schedules.library.ads.adapters.AmazonAdapter
import com.pelrorex.schedules.library.utils.AppUtils

class AmazonBanner : CustomEventBanner {

    /**
     * Written by AmazonAdListener on expand and collapse.
     */
    internal var isExpanded = false
    private var adLayout: AdLayout? = null

    override fun onDestroy() {
        adLayout?.destroy()
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    /**
     * Only context and listener are used; the requested AdSize, server parameter, mediation
     * request and extras play no part.
     */
    override fun requestBannerAd(context: Context, listener: CustomEventBannerListener?, serverParameter: String?, adSize: AdSize?, request: MediationAdRequest?, extras: Bundle?) {
        AdRegistration.setAppKey(AmazonAdapter.appKey)

        if (AppUtils.isDebuggable) {
            AdRegistration.enableTesting(true)
            AdRegistration.enableLogging(true)
        }

        val layout = AdLayout(context, com.amazon.device.ads.AdSize.SIZE_AUTO).apply {
            this.setListener(AmazonAdListener(this@AmazonBanner, listener, this))
            timeout = 6500
            enableAutoShow()
            layoutParams = AdCoordinator.createFullWidthParams()
        }
        adLayout = layout

        layout.loadAd(AmazonAdapter.targetingOptions)
    }

    companion object
}
