package com.pelrorex.schedules.library.ads

import android.util.Log

/**
 * Reports only the first failure, via onAdFailed, which in NativeAndBannerAdListener advances to
 * the next ad.
 */
fun NativeAdapter.onNativeAdFailed(listener: NativeAdLoadListener, adapter: NativeAdapter, tag: String, details: Any? = null){
	if (failedFlag.get()) return
	failedFlag.getAndSet(true)
	Log.w(tag, "onNativeAdFailed $details")
	listener.onAdFailed(adapter)
}
