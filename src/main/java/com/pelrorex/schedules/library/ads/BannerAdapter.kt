package com.pelrorex.schedules.library.ads

import android.view.ViewGroup

/**
 * Banner adapters report load results through the given listener.
 */
interface BannerAdapter : AdAdapter {

	/**
	 * sets up the banner
	 * @param container ad container
	 * @param listener load listener
	 */
	fun loadInto(container: ViewGroup, listener: AdLoadListener)
}
