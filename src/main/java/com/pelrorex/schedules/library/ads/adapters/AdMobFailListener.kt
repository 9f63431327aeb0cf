/*
 * Handles AdMob native load failures by cancelling the adapter's timeout job and then passing the
 * error code to the shared onNativeAdFailed handler with the adapter's tag.
 */
package com.pelrorex.schedules.library.ads.adapters

import com.google.android.gms.ads.AdListener
import com.pelrorex.schedules.library.ads.onNativeAdFailed
import com.pelrorex.schedules.library.ads.NativeAdLoadListener

internal class AdMobFailListener(private val adapter: AdMobAdapter, private val listener: NativeAdLoadListener) : AdListener() {
    override fun onAdFailedToLoad(errorCode: Int) {
        adapter.job?.cancel()
        adapter.onNativeAdFailed(listener, adapter, "AdMobAdapter", errorCode)
    }
}
