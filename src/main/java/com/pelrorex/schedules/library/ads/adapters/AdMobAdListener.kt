/*
 * Reports the AdMob banner's load outcome to the caller's listener, and both callbacks first
 * cancel the adapter's timeout job so the timer cannot also report failure.
 */
package com.pelrorex.schedules.library.ads.adapters

import android.util.Log
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.pelrorex.schedules.library.ads.AdCoordinator
import com.pelrorex.schedules.library.ads.AdLoadListener

internal class AdMobAdListener(private val adapter: AdMobAdapter, private val container: ViewGroup, private val listener: AdLoadListener) : AdListener() {
    override fun onAdFailedToLoad(errorCode: Int) {
        adapter.job?.cancel()
        super.onAdFailedToLoad(errorCode)
        Log.w("AdMobAdapter", "onAdFailedToLoad, errorCode=$errorCode")
        listener.onAdFailed(adapter)
    }

    override fun onAdLoaded() {
        adapter.job?.cancel()
        super.onAdLoaded()
        Log.d("AdMobAdapter", "onAdsLoaded")

        // The AdView is swapped into the container only on success, so a failed load leaves the
        // container's earlier content in place.
        AdCoordinator.swapAdView(adapter.adView, container)
        listener.onAdLoaded(adapter)
    }
}
