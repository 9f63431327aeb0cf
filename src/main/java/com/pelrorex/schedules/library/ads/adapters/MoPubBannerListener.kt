/*
 * Handles MoPub banner results. On load it asks AdCoordinator.swapAdView to place the adapter's
 * current banner view into the container, then reports success. On failure it reports first, then
 * destroys the failed view. Clicks, expand and collapse do nothing.
 */
package com.pelrorex.schedules.library.ads.adapters

import android.util.Log
import android.view.ViewGroup
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView
import com.pelrorex.schedules.library.ads.AdCoordinator
import com.pelrorex.schedules.library.ads.AdLoadListener

class MoPubBannerListener(
    private val adapter: MoPubAdapter,
    private val container: ViewGroup,
    private val listener: AdLoadListener
) : MoPubView.BannerAdListener {

    override fun onBannerLoaded(banner: MoPubView) {
        Log.d("MoPubAdapter", "onBannerLoaded")
        // The view comes from the adapter rather than the callback argument, so whichever view
        // loadInto stored last is the one swapped in.
        AdCoordinator.swapAdView(MoPubAdapter.getBannerView(adapter), container)
        listener.onAdLoaded(adapter)
    }

    override fun onBannerFailed(banner: MoPubView, code: MoPubErrorCode?) {
        Log.w("MoPubAdapter", "onBannerFailed $code")
        listener.onAdFailed(adapter)
        banner.destroy()
    }

    override fun onBannerClicked(banner: MoPubView) {
    }

    override fun onBannerExpanded(banner: MoPubView) {
    }

    override fun onBannerCollapsed(banner: MoPubView) {
    }
}
