/*
 * Collects MoPub native ads for one batch into a list shared by its sibling listeners. Every
 * request failure is passed to the shared failure helper.
 */
package com.pelrorex.schedules.library.ads.adapters

import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.pelrorex.schedules.library.ads.AdCoordinator
import com.pelrorex.schedules.library.ads.onNativeAdFailed
import com.pelrorex.schedules.library.ads.NativeAdLoadListener

class MoPubNativeListener(
    private val adapter: MoPubAdapter,
    private val nativeAds: MutableList<NativeAd>,
    private val listener: NativeAdLoadListener
) : MoPubNative.MoPubNativeNetworkListener {

    override fun onNativeLoad(nativeAd: NativeAd) {
        // Ads that arrive while failedFlag is set are dropped without being added or reported.
        if (adapter.failedFlag.get()) {
            return
        }
        nativeAds.add(nativeAd)
        // Because of >=, every load once the list is full republishes it and notifies again.
        if (nativeAds.size >= AdCoordinator.rotationLength) {
            MoPubAdapter.setNativeAds(adapter, nativeAds)
            listener.onAdLoaded(adapter)
        }
    }

    override fun onNativeFail(errorCode: NativeErrorCode) {
        adapter.onNativeAdFailed(listener, adapter, "MoPubAdapter", errorCode)
    }
}
