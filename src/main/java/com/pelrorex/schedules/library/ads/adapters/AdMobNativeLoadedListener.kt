/*
 * Collects AdMob native ads as the loader delivers them one per callback. It cancels the timeout
 * on arrival and ignores any ad that comes after the failure flag is set.
 */
package com.pelrorex.schedules.library.ads.adapters

import android.util.Log
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.pelrorex.schedules.library.ads.NativeAdLoadListener

internal class AdMobNativeLoadedListener(private val adapter: AdMobAdapter, private val nativeAds: MutableList<UnifiedNativeAd>, private val listener: NativeAdLoadListener) : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd) {
        val adLoader = adapter.adLoader
        if (adLoader == null) {
            Log.w("AdMobAdapter", "adLoader is null?")
        } else {
            if (adapter.failedFlag.get()) {
                return
            }

            adapter.job?.cancel()

            // singular item, not an array
            nativeAds.add(ad)
            // Appended ads are published only once the loader stops loading. While a batch is
            // still in progress, for example with two of three ads received, the callback only
            // appends.
            if (!adLoader.isLoading) {
                // signal done
                Log.d("AdMobAdapter", "onAdsLoaded")
                adapter.nativeAds = nativeAds
                listener.onAdLoaded(adapter)
            }
        }
    }
}
