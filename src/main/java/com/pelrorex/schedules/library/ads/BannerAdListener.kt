/*
 * Connects a banner adapter's load results to impression counting and to the manager's fallback.
 */
package com.pelrorex.schedules.library.ads

import android.util.Log

class BannerAdListener(private val manager: BannerAdManager, private val adapter: BannerAdapter): AdLoadListener {

	override fun onAdLoaded(adapter: BannerAdapter) {
		// The logged count is read before recordImpression decrements it.
		Log.d("BannerAdManager", this.adapter.adNetwork.toString() + " loaded, " + this.adapter.adNetwork.impressionsLeft + " impressions left")
		AdCoordinator.recordImpression(adapter.adNetwork)
	}

	override fun onAdFailed(adapter: BannerAdapter) {
		// Passes the adapter given at construction, not the callback's argument.
		manager.showNextAd(this.adapter)
	}

}
