/*
 * Relays InMobi banner load results to the AdLoadListener, passing the owning InMobiAdapter so the
 * caller knows which adapter succeeded or failed; the failure status message is only logged.
 */
package com.pelrorex.schedules.library.ads.adapters

import android.util.Log
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener
import com.pelrorex.schedules.library.ads.AdLoadListener

class InMobiBannerListener(
    private val adapter: InMobiAdapter,
    private val listener: AdLoadListener
) : BannerAdEventListener() {

    override fun onAdLoadFailed(inMobiBanner: InMobiBanner, status: InMobiAdRequestStatus) {
        Log.e("InMobiAdapter", "onAdLoadFailed ${status.message}")
        listener.onAdFailed(adapter)
    }

    override fun onAdLoadSucceeded(inMobiBanner: InMobiBanner) {
        Log.d("InMobiAdapter", "onAdLoadSucceeded")
        listener.onAdLoaded(adapter)
    }
}
