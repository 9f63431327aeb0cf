package com.pelrorex.schedules.library.ads

/**
 * Callbacks that banner adapters use to report the outcome of loadInto.
 */
interface AdLoadListener {

	fun onAdLoaded(adapter: BannerAdapter)
	fun onAdFailed(adapter: BannerAdapter)

}
