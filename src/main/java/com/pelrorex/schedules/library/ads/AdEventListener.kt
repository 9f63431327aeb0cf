/*
 * Callbacks for an ad being shown and for an ad being closed.
 */
package com.pelrorex.schedules.library.ads

interface AdEventListener {

	fun onAdShown()
	fun onAdClosed()

}
