package com.pelrorex.schedules.library.ads.adapters

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import com.pelrorex.schedules.library.ads.AdLoadListener
import com.pelrorex.schedules.library.utils.AppUtils
import com.pelvatix.ads.q
import com.pelvatix.ads.inlineplacement.m
import com.pelvatix.ads.inlineplacement.x

/**
 * container is internal so that AddViewRunnable can reach it.
 */
internal class VerizonBannerLoadListener(private val adapter: VerizonAdapter, private val activity: Activity, internal val container: ViewGroup, private val listener: AdLoadListener): m.d {

    /**
     * The view is added through runOnUiThreadIfAlive, but onAdLoaded is called right away, so it
     * can run before the view is attached.
     */
    override fun a(banner: m, bannerView: x) {
        Log.i("VerizonAdapter", "onLoaded")
        AppUtils.runOnUiThreadIfAlive(activity, AddViewRunnable(this, bannerView))
        listener.onAdLoaded(adapter)
    }

    /**
     * Load errors are logged and reported as failures.
     */
    override fun a(mediator: m, result: q) {
        Log.w("VerizonAdapter", "onError $result")
        listener.onAdFailed(adapter)
    }

    override fun a(mediator: m, aWidth: Int, aHeight: Int) {
        // do nothing
    }

    override fun a(mediator: m, aSize: Int) {
        // do nothing
    }

}
