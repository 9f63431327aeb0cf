/*
 * Loads Amazon banners by building an AdLayout for each request and attaching an AmazonAdListener
 * that places it into the container on success. The app key is registered through initialize. The
 * layout field holds the view that the listener swaps in and that onDestroy releases.
 */
package com.pelrorex.schedules.library.ads.adapters

import android.util.Log
import android.view.ViewGroup
import com.amazon.device.ads.AdLayout
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.AdTargetingOptions
import com.pelrorex.schedules.library.ads.AdCoordinator
import com.pelrorex.schedules.library.ads.AdLoadListener
import com.pelrorex.schedules.library.ads.AdNetwork
import com.pelrorex.schedules.library.ads.BannerAdapter
import com.pelrorex.schedules.library.utils.AppUtils
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class AmazonAdapter(private val ad: AdNetwork) : BannerAdapter {

    companion object {
        /**
         * Shared by every request, with geolocation targeting enabled.
         */
        val targetingOptions = AdTargetingOptions().apply { enableGeoLocation(true) }
        val appKey = AppUtils.getString(R.string.key_amazon)
        fun initialize() {
            AdRegistration.setAppKey(/* appKey = */appKey)
        }
    }

    override val adNetwork: AdNetwork
        get() = ad

    internal var layout: AdLayout? = null

    override fun onDestroy() {
        Log.d("AmazonAdapter", "onDestroy $layout")
        layout?.destroy()
    }

    override fun onPause() {}

    override fun onResume() {}

    @Suppress("DEPRECATION")
    override fun loadInto(container: ViewGroup, listener: AdLoadListener) {
        // Debuggable builds switch the SDK into test mode before each load.
        if (AppUtils.isDebuggable) {
            AdRegistration.enableTesting(/* enable = */true)
        }
        val layout = AdLayout(container.context, if (AppUtils.isTablet) com.amazon.device.ads.AdSize.SIZE_728x90 else com.amazon.device.ads.AdSize.SIZE_AUTO)
        layout.setListener(AmazonAdListener(this, container, listener))
        // The SDK's own load timeout takes the place of the coordinator timeout job that the AdMob
        // adapter starts.
        layout.setTimeout(6500)
        layout.enableAutoShow()
        layout.layoutParams = AdCoordinator.createFullWidthParams()
        // Stored before loadAd because AmazonAdListener reads adapter.layout on success.
        this.layout = layout
        layout.loadAd(/* adTargetingOptions = */targetingOptions)
    }
}
