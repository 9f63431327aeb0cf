/*
 * Forwards Audience Network banner results to the caller's listener, logging the error code and
 * message on failure and ignoring impressions and clicks. The banner is already in the container,
 * so a success needs no view swap.
 */
package com.pelrorex.schedules.library.ads.adapters

import android.util.Log
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.pelrorex.schedules.library.ads.AdLoadListener

internal class FacebookAdListener(private val adapter: FacebookAdapter, private val listener: AdLoadListener) : AdListener {
    override fun onError(ad: Ad?, error: AdError?) {
        Log.w("FacebookAdapter", "onError ${error?.errorCode} ${error?.errorMessage}")
        listener.onAdFailed(adapter)
    }

    override fun onLoggingImpression(ad: Ad?) {}

    override fun onAdClicked(ad: Ad?) {}

    override fun onAdLoaded(ad: Ad?) {
        Log.d("FacebookAdapter", "onAdLoaded")
        listener.onAdLoaded(adapter)
    }

}
