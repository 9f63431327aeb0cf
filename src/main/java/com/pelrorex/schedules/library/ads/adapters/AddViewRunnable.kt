/*
 * Runnable that adds a loaded Verizon banner view to the container held by its load listener.
 */
package com.pelrorex.schedules.library.ads.adapters

import com.verizon.ads.inlineplacement.InlineAdView

internal class AddViewRunnable(private val loadListener: VerizonBannerLoadListener, private val bannerView: InlineAdView): Runnable {
    override fun run() {
        loadListener.container.addView(bannerView)
    }
}
