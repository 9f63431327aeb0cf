/*
 * Extends the banner slot so each turn may yield either a banner or a native ad from
 * AdCoordinator.nextAd. Banners load into the container as in the parent. Native ads are loaded
 * through their adapter with the container hidden, and the host renders them later through
 * updateNativeAdView using the current adapter. The nativeAd property records an active native ad,
 * and switching back to a banner clears it and reports onAdClosed to the listener.
 */
package com.pelrorex.schedules.library.ads

import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.annotation.CallSuper

import com.pelrorex.schedules.library.utils.ConnectivityHelper

class NativeAndBannerAdManager private constructor(container: ViewGroup, val listener: AdEventListener) :
    BannerAdManager(container) {
    companion object Companion {
        private const val TAG = "Native&BannerAdManager"

        fun create(container: ViewGroup, listener: AdEventListener): NativeAndBannerAdManager {
            val manager = NativeAndBannerAdManager(container, listener)
            manager.loadNextAd()
            return manager
        }
    }

    var isPaused = false

    var nativeAd: NativeAd? = null
        private set

    @CallSuper
    override fun loadNextAd() {
        // This override has no paused check of its own, though fetchAndDisplayAd still returns
        // early while the parent is paused.
        currentAdapter = null
        isPaused = false
        val adNetwork = AdCoordinator.nextAd()
        if (adNetwork != null) {
            val adapter = adNetwork.adapter
            currentAdapter = adapter
            Log.d(TAG, "loadAd $adNetwork")

            when (adNetwork) {
                is BannerAd -> {
                    // The listener hears onAdClosed only when a native ad was active, not on every
                    // banner load.
                    if (nativeAd != null) {
                        nativeAd = null
                        listener.onAdClosed()
                    }
                    fetchAndDisplayAd(adapter as BannerAdapter)
                    container.visibility = View.VISIBLE
                }
                is NativeAd -> {
                    nativeAd = adNetwork
                    fetchAndDisplayNativeAd(adapter as NativeAdapter)
                    // The container is hidden for native ads, which are shown through the views
                    // passed to updateNativeAdView instead.
                    container.visibility = View.GONE
                }
            }
        } else {
            Log.w(TAG, "no more ad networks? online=${ConnectivityHelper.isConnected}")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared after the parent has destroyed the adapter; listener.onAdClosed is not called
        // here.
        nativeAd = null
    }

    private fun fetchAndDisplayNativeAd(adapter: NativeAdapter) {
        Log.d(TAG, "fetchAndDisplayNativeAds ${adapter.adNetwork}")
        try {
            adapter.loadAd(container.context, NativeAndBannerAdListener(this))
        } catch (e: Throwable) {
            Log.e(TAG, "fetchAndDisplayNativeAds ERROR", e)
            showNextAd(adapter)
        }
    }

    /**
     * Renders only when the current adapter is a NativeAdapter; while a banner is active this only
     * logs an error.
     */
    fun updateNativeAdView(view: View, position: Int) {
        val nativeAdapter = currentAdapter as? NativeAdapter
        if (nativeAdapter != null) {
            nativeAdapter.renderInto(view, position)
        } else {
            Log.e(TAG, "updateNativeAdView error")
        }
    }
}
