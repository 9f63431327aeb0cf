package com.pelrorex.schedules.library.ads.adapters

import com.smaato.soma.La
import com.smaato.soma.bannerutilities.constant.BannerStatus
import com.smaato.soma.c_2
import com.smaato.soma.d_2
import com.pelrorex.schedules.library.ads.AdLoadListener

internal class SmaatoBannerListener(private val adapter: SmaatoAdapter, private val listener: AdLoadListener): d_2 {

    /**
     * Any status other than SUCCESS, including a null result, is reported as a failure.
     */
    override fun a(mediator: c_2, la: La?) {
        if (la?.status == BannerStatus.SUCCESS) {
            listener.onAdLoaded(adapter)
        } else {
            listener.onAdFailed(adapter)
        }
    }

}
