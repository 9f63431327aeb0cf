/*
 * Lets MoPub native ads draw through this app's own NativeAdView layout.
 */
package com.pelrorex.schedules.library.ads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mopub.nativeads.BaseNativeAd
import com.mopub.nativeads.MoPubAdRenderer
import com.mopub.nativeads.StaticNativeAd
import com.pelrorex.schedules.library.ui.views.ad.NativeAdView
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class MoPubNativeRenderer : MoPubAdRenderer<StaticNativeAd> {

	override fun supports(baseNativeAd: BaseNativeAd): Boolean {
		// Claims every MoPub native ad, whatever its type.
		return true
	}

	override fun renderAdView(view: View, nativeAd: StaticNativeAd) {
		// A view that is not a NativeAdView is left untouched, and the ad stays unshown.
		val nativeAdView = (view as? NativeAdView) ?: return
		nativeAdView.bindMopubAd(nativeAd)
		nativeAdView.visibility = View.VISIBLE
	}

	override fun createAdView(context: Context, parent: ViewGroup?): View {
		// The view is not attached here, but it gets the parent's layout params so MoPub can add
		// it later.
		return LayoutInflater.from(context).inflate(R.layout.view_ad_native, parent, false)
	}

}
