package com.pelrorex.schedules.library.ads.adapters

import android.util.Log
import com.mobfox.sdk.banner.Banner
import com.pelrorex.schedules.library.ads.AdLoadListener

/**
 * Passes banner outcomes to the load listener. Loaded, error and no-fill each cancel the adapter's
 * timeout job before notifying.
 */
internal class MobFoxBannerListener(private val adapter: MobFoxAdapter, private val listener: AdLoadListener):
    Banner.Listener {

    override fun onBannerLoaded(banner: Banner) {
        adapter.timeoutJob?.cancel()
        Log.d("MobFoxAdapter","onBannerLoaded")
        listener.onAdLoaded(adapter)
    }

    override fun onBannerError(banner: Banner, e: Exception) {
        adapter.timeoutJob?.cancel()
        Log.w("MobFoxAdapter", "onBannerError: $e")
        listener.onAdFailed(adapter)
    }

    override fun onBannerClicked(banner: Banner) {
        // we don't handle click
    }

    override fun onBannerClosed(banner: Banner) {
        // ignore
    }
    override fun onBannerFinished() {
        // ignore
    }

    /**
     * No fill is reported to the listener the same way as an error.
     */
    override fun onNoFill(banner: Banner) {
        adapter.timeoutJob?.cancel()
        Log.w("MobFoxAdapter", "onNoFill")
        listener.onAdFailed(adapter)
    }

}
