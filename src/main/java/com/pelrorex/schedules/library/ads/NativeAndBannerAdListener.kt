/*
 * Turns a native load result into manager state, a shown event and an impression.
 */
package com.pelrorex.schedules.library.ads

class NativeAndBannerAdListener(private val manager: NativeAndBannerAdManager) : NativeAdLoadListener {

    override fun onAdLoaded(adapter: NativeAdapter) {
        // The pause flag is set before the shown event and the impression count.
        manager.isPaused = true
        manager.listener.onAdShown()
        // Once the count runs out, the ad leaves AdCoordinator's queues.
        AdCoordinator.recordImpression(adapter.adNetwork)
    }

    override fun onAdFailed(adapter: NativeAdapter) {
        manager.showNextAd(adapter)
    }

}
