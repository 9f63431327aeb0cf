/*
 * Turns each Smaato banner result into a load or failure report for the adapter. Only a result
 * with SUCCESS status counts as loaded, and a null result counts as failed.
 */
package com.pelrorex.schedules.library.ads.adapters

import com.smaato.soma.AdDownloaderInterface
import com.smaato.soma.AdListenerInterface
import com.smaato.soma.ReceivedBannerInterface
import com.smaato.soma.bannerutilities.constant.BannerStatus
import com.pelrorex.schedules.library.ads.AdLoadListener

internal class SmaatoBannerListener(private val adapter: SmaatoAdapter, private val listener: AdLoadListener): AdListenerInterface {

    override fun onReceiveAd(mediator: AdDownloaderInterface, la: ReceivedBannerInterface?) {
        if (la?.status == BannerStatus.SUCCESS) {
            listener.onAdLoaded(adapter)
        } else {
            listener.onAdFailed(adapter)
        }
    }

}
