/*
 * Receives the outcome of a native ad load.
 */
package com.pelrorex.schedules.library.ads

interface NativeAdLoadListener {

	fun onAdLoaded(adapter: NativeAdapter)
	fun onAdFailed(adapter: NativeAdapter)

}
