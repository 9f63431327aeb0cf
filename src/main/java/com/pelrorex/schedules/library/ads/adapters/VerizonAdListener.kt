package com.pelrorex.schedules.library.ads.adapters

import android.util.Log
import com.pelrorex.schedules.library.ads.AdLoadListener
import com.pelvatix.ads.q
import com.pelvatix.ads.inlineplacement.x

/**
 * Only the error callback acts, forwarding it as a failure. All other callbacks are ignored.
 */
internal class VerizonAdListener(private val adapter: VerizonAdapter, private val listener: AdLoadListener): x.a_2 {

    override fun a(banner: x) {
        // do nothing
    }

    /**
     * Logs the error result and reports this adapter as failed.
     */
    override fun a(banner: x, result: q) {
        Log.w("VerizonAdapter", "onError $result")
        listener.onAdFailed(adapter)
    }

    override fun b(banner: x) {
        // do nothing
    }

    override fun c(banner: x) {
        // do nothing
    }

    override fun d(banner: x) {
        // do nothing
    }

    override fun e(banner: x) {
        // do nothing
    }

    override fun f(banner: x) {
        // do nothing
    }

}
