/*
 * Receives Amazon banner callbacks and passes them to the caller's listener. A failure is reported
 * directly, and a success first swaps the adapter's AdLayout into the container. No timeout job is
 * cancelled here because AmazonAdapter relies on the SDK's own timeout.
 */
package com.pelrorex.schedules.library.ads.adapters

import android.util.Log
import android.view.ViewGroup
import com.amazon.device.ads.Ad
import com.amazon.device.ads.AdError
import com.amazon.device.ads.AdListener
import com.amazon.device.ads.AdProperties
import com.pelrorex.schedules.library.ads.AdCoordinator
import com.pelrorex.schedules.library.ads.AdLoadListener

internal class AmazonAdListener(private val adapter: AmazonAdapter, private val container: ViewGroup, private val listener: AdLoadListener) : AdListener {
    // called when an ad has failed to load
    override fun onAdFailedToLoad(ad: Ad, error: AdError?) {
        Log.w("AmazonAdapter", "onAdFailedToLoad ${error?.message}")
        listener.onAdFailed(adapter)
    }

    // called when an ad has loaded successfully
    override fun onAdLoaded(ad: Ad, adProperties: AdProperties) {
        Log.d("AmazonAdapter", "onAdsLoaded")

        // The layout is shown only after a successful load, so on failure the container keeps its
        // earlier content.
        AdCoordinator.swapAdView(adapter.layout, container)
        listener.onAdLoaded(adapter)
    }

    // for the rest, we do nothing
    override fun onAdCollapsed(ad: Ad) {}

    override fun onAdDismissed(ad: Ad) {}

    override fun onAdExpanded(ad: Ad) {}

}
