/*
 * Watches a loaded Verizon inline ad and passes on only errors, as a failure of the adapter, to
 * the AdLoadListener given to VerizonAdapter.loadInto.
 */
package com.pelrorex.schedules.library.ads.adapters

import android.util.Log
import com.pelrorex.schedules.library.ads.AdLoadListener
import com.verizon.ads.AdResult
import com.verizon.ads.inlineplacement.InlineAdView

internal class VerizonAdListener(private val adapter: VerizonAdapter, private val listener: AdLoadListener): InlineAdView.InlineAdListener {

    /**
     * Resize, expand, collapse, click, leave-app and refresh events are all ignored, so none of
     * them reaches the AdLoadListener.
     */
    override fun onResized(banner: InlineAdView) {
        // do nothing
    }

    override fun onError(banner: InlineAdView, result: AdResult) {
        Log.w("VerizonAdapter", "onError $result")
        listener.onAdFailed(adapter)
    }

    override fun onExpanded(banner: InlineAdView) {
        // do nothing
    }

    override fun onCollapsed(banner: InlineAdView) {
        // do nothing
    }

    override fun onClicked(banner: InlineAdView) {
        // do nothing
    }

    override fun onLeftApplication(banner: InlineAdView) {
        // do nothing
    }

    override fun onRefreshed(banner: InlineAdView) {
        // do nothing
    }

}
