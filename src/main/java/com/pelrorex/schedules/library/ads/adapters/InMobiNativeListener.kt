/*
 * Handles load results for one InMobi native request in a batch whose listeners share nativeAds.
 * Each success appends the ad and republishes the list to the adapter at once.
 */
package com.pelrorex.schedules.library.ads.adapters

import android.util.Log
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.ads.listeners.NativeAdEventListener
import com.pelrorex.schedules.library.ads.AdCoordinator
import com.pelrorex.schedules.library.ads.onNativeAdFailed
import com.pelrorex.schedules.library.ads.NativeAdLoadListener

class InMobiNativeListener(
    private val adapter: InMobiAdapter,
    private val nativeAds: MutableList<InMobiNative>,
    private val listener: NativeAdLoadListener
) : NativeAdEventListener() {

    override fun onAdLoadFailed(inMobiNative: InMobiNative?, status: InMobiAdRequestStatus?) {
        Log.e("InMobiAdapter", "onAdLoadFailed status $status")
        adapter.onNativeAdFailed(listener, adapter, "InMobiAdapter", status?.message)
    }

    override fun onAdLoadSucceeded(inMobiNative: InMobiNative?) {
        Log.e("InMobiAdapter", "onAdLoadSucceeded ad $inMobiNative")
        // A success callback with a null ad is treated as a failure.
        if (inMobiNative != null) {
            nativeAds.add(inMobiNative)
            InMobiAdapter.setNativeAds(adapter, nativeAds)
            // With ==, the notification fires once, on the success that completes the batch; e.g.
            // with rotationLength 3 the third success notifies, while renderInto can already pick
            // from the first two.
            if (nativeAds.size == AdCoordinator.rotationLength) {
                listener.onAdLoaded(adapter)
            }
        } else {
            adapter.onNativeAdFailed(listener, adapter, "InMobiAdapter")
        }
    }
}
