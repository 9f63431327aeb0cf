package com.pelrorex.schedules.library.ads.adapters

import com.pelvatix.ads.inlineplacement.x

/**
 * When run, adds the loaded banner view to the load listener's container.
 */
internal class AddViewRunnable(private val adapter: VerizonBannerLoadListener, private val bannerView: x): Runnable {
    override fun run() {
        adapter.container.addView(bannerView)
    }
}
