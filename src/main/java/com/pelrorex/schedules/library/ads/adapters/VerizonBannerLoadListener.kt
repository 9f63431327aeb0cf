/*
 * Receives a Verizon inline banner from its factory and hands the job of adding it to the
 * container to AddViewRunnable, via AppUtils.runOnUiThreadIfAlive with the activity. It also
 * reports the adapter as loaded or failed.
 */
package com.pelrorex.schedules.library.ads.adapters

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import com.pelrorex.schedules.library.ads.AdLoadListener
import com.pelrorex.schedules.library.utils.AppUtils
import com.verizon.ads.AdResult
import com.verizon.ads.inlineplacement.InlineAdFactory
import com.verizon.ads.inlineplacement.InlineAdView

/**
 * The container is internal so AddViewRunnable can add the banner to it; it is not cleared first.
 */
internal class VerizonBannerLoadListener(private val adapter: VerizonAdapter, private val activity: Activity, internal val container: ViewGroup, private val listener: AdLoadListener): InlineAdFactory.InlineAdFactoryListener {

    override fun onLoaded(banner: InlineAdFactory, bannerView: InlineAdView) {
        Log.i("VerizonAdapter", "onLoaded")
        AppUtils.runOnUiThreadIfAlive(activity, AddViewRunnable(this, bannerView))
        // The loaded report follows the hand-off in the same callback.
        listener.onAdLoaded(adapter)
    }

    override fun onError(mediator: InlineAdFactory, result: AdResult) {
        Log.w("VerizonAdapter", "onError $result")
        listener.onAdFailed(adapter)
    }

    override fun onCacheLoaded(mediator: InlineAdFactory, aWidth: Int, aHeight: Int) {
        // do nothing
    }

    override fun onCacheUpdated(mediator: InlineAdFactory, aSize: Int) {
        // do nothing
    }

}
