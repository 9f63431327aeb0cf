/*
 * Collects MobFox native ads into a shared list of ad/event pairs. Once the list holds
 * AdCoordinator.rotationLength entries, it publishes the list on the adapter and reports success.
 * An error hands off to onNativeAdFailed.
 */
package com.pelrorex.schedules.library.ads.adapters

import com.mobfox.sdk.customevents.CustomEventNative
import com.mobfox.sdk.nativeads.Native
import com.mobfox.sdk.nativeads.NativeAd
import com.mobfox.sdk.nativeads.NativeListener
import com.pelrorex.schedules.library.ads.AdCoordinator
import com.pelrorex.schedules.library.ads.onNativeAdFailed
import com.pelrorex.schedules.library.ads.NativeAdLoadListener

internal class MobFoxNativeListener(private val adapter: MobFoxAdapter, private val pairs: MutableList<Pair<NativeAd, CustomEventNative>>, private val listener: NativeAdLoadListener):
    NativeListener {

    override fun onNativeReady(nativeObject: Native?, cen: CustomEventNative?, ad: NativeAd?) {
        adapter.timeoutJob?.cancel()
        // Once the adapter is marked failed, later ready callbacks add nothing and report nothing.
        if (adapter.failedFlag.get()) { return }
        if (ad != null && cen != null) {
            pairs.add(Pair(ad, cen))
        }
        // Because the check is >=, with rotationLength 3 both the third and the fourth ready
        // callbacks report loaded.
        if (pairs.size >= AdCoordinator.rotationLength) {
            adapter.nativeAds = pairs
            listener.onAdLoaded(adapter)
        }
    }

    override fun onNativeClick(ad: NativeAd?) {
        // do nothing
    }

    override fun onNativeError(e: Exception?) {
        adapter.timeoutJob?.cancel()
        adapter.onNativeAdFailed(listener, adapter, "MobFoxAdapter")
    }

}
