/*
 * Lifecycle callbacks the ad managers forward to the current network adapter.
 */
package com.pelrorex.schedules.library.ads

interface AdAdapter {

    fun onDestroy()
    fun onPause()
    fun onResume()
    val adNetwork: AdNetwork
}
