/*
 * Gathers Verizon native media components into a shared list and publishes it to the adapter once
 * a full rotation has arrived. Errors and null components go to the shared onNativeAdFailed
 * handler, and cache events are ignored.
 */
package com.pelrorex.schedules.library.ads.adapters

import com.pelrorex.schedules.library.ads.AdCoordinator
import com.pelrorex.schedules.library.ads.onNativeAdFailed
import com.pelrorex.schedules.library.ads.NativeAdLoadListener
import com.verizon.ads.nativeplacement.MediaComponent
import com.verizon.ads.nativeplacement.NativeAdFactory
import com.verizon.ads.AdResult

internal class VerizonNativeListener(private val adapter: VerizonAdapter, private val nativeAds: MutableList<MediaComponent>, private val listener: NativeAdLoadListener)  : NativeAdFactory.NativeAdFactoryListener {
    override fun onCacheUpdated(placement: NativeAdFactory?, count: Int) {}

    override fun onCacheLoaded(placement: NativeAdFactory?, start: Int, count: Int) {}

    override fun onError(placement: NativeAdFactory?, result: AdResult?) {
        adapter.onNativeAdFailed(listener, adapter, "VerizonAdapter", result)
    }

    override fun onLoaded(placement: NativeAdFactory?, component: MediaComponent?) {
        // Components that arrive after the failure flag is set are dropped.
        if (adapter.failedFlag.get()) {
            return
        }
        if (component != null) {
            nativeAds.add(component)
            // Publishing checks for exact equality, so with rotationLength 3 the third component
            // triggers onAdLoaded once and any later component does not.
            if (nativeAds.size == AdCoordinator.rotationLength) {
                // signal done
                adapter.nativeAds = nativeAds
                listener.onAdLoaded(adapter)
            }
        } else {
            adapter.onNativeAdFailed(listener, adapter, "VerizonAdapter")
        }
    }

}
