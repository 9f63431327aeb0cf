package com.pelrorex.schedules.library.ads

/**
 * Callbacks that native adapters use to report load outcomes.
 */
interface NativeAdListener2 {

	fun onAdLoaded(adapter: NativeAdapter)
	fun onAdFailed(adapter: NativeAdapter)

}
