/*
 * Forwards Amazon AdLayout callbacks to an AdMob custom-event banner listener. It translates error
 * codes and reports the AdLayout itself as the loaded banner view. It also keeps the owning
 * AmazonBanner's isExpanded flag in step with expand and collapse events, and that flag is updated
 * even when the listener is null.
 */
package com.pelrorex.schedules.library.ads.adapters.admob

import android.util.Log

import com.amazon.device.ads.Ad
import com.amazon.device.ads.AdError
import com.amazon.device.ads.AdLayout
import com.amazon.device.ads.AdListener
import com.amazon.device.ads.AdProperties
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener

class AmazonAdListener(private val banner: AmazonBanner, private val listener: CustomEventBannerListener?, private val layout: AdLayout) : AdListener {

    override fun onAdCollapsed(ad: Ad) {
        listener?.onAdClosed()
        this.banner.isExpanded = false
    }

    override fun onAdDismissed(ad: Ad) {
        listener?.onAdClosed()
    }

    override fun onAdExpanded(ad: Ad) {
        // An expansion is reported to AdMob as a click followed by an open.
        listener?.onAdClicked()
        listener?.onAdOpened()
        this.banner.isExpanded = true
    }

    override fun onAdFailedToLoad(ad: Ad, e: AdError?) {
        Log.w("AmazonBanner", "onAdFailedToLoad ${e?.message}")

        // NETWORK_TIMEOUT is reported as no fill, and a null error or any unlisted code reports 0.
        val errorCode = when(e?.code) {
            AdError.ErrorCode.NETWORK_ERROR -> AdRequest.ERROR_CODE_NETWORK_ERROR
            AdError.ErrorCode.NO_FILL -> AdRequest.ERROR_CODE_NO_FILL
            AdError.ErrorCode.REQUEST_ERROR -> AdRequest.ERROR_CODE_INVALID_REQUEST
            AdError.ErrorCode.NETWORK_TIMEOUT -> AdRequest.ERROR_CODE_NO_FILL
            else -> 0
        }

        listener?.onAdFailedToLoad(errorCode)
    }

    override fun onAdLoaded(ad: Ad, adProperties: AdProperties) {
        listener?.onAdLoaded(layout)
    }
}
