/*
 * Serves MobFox banner and native ads behind the BannerAdapter and NativeAdapter interfaces. Each
 * load starts an AdCoordinator timeout that reports failure if it fires, and the job is kept in
 * timeoutJob so onDestroy, and the listeners through getTimeoutJob, can reach it. loadInto builds
 * a device-sized banner, places it and loads it through MobFoxBannerListener. loadAd sends
 * rotationLength native requests whose MobFoxNativeListener callbacks fill a shared list of ad and
 * custom-event pairs, published through setNativeAds. renderInto registers, tracks and binds one
 * pair into a NativeAdView.
 */
package com.pelrorex.schedules.library.ads.adapters

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.mobfox.sdk.banner.Banner
import com.mobfox.sdk.customevents.CustomEventNative
import com.mobfox.sdk.nativeads.Native
import com.mobfox.sdk.nativeads.NativeAd
import com.pelrorex.schedules.library.ads.AdCoordinator
import com.pelrorex.schedules.library.ads.AdLoadListener
import com.pelrorex.schedules.library.ads.AdNetwork
import com.pelrorex.schedules.library.ads.BannerAdapter
import com.pelrorex.schedules.library.ads.onNativeAdFailed
import com.pelrorex.schedules.library.ads.NativeAdLoadListener
import com.pelrorex.schedules.library.ads.NativeAdapter
import com.pelrorex.schedules.library.ui.views.ad.NativeAdView
import com.pelrorex.schedules.library.utils.AppUtils
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job

/**
 * Adapter for MobFox banner and native ads.
 */
class MobFoxAdapter(
    private val ad: AdNetwork
) : BannerAdapter, NativeAdapter {

    private var banner: Banner? = null
    /**
     * Each ad is paired with its custom event, because renderInto needs the event to register the
     * view for interaction.
     */
    internal var nativeAds: List<Pair<NativeAd, CustomEventNative>> = emptyList()
    /**
     * Replaced by every load call; onDestroy cancels whichever job is stored last.
     */
    internal var timeoutJob: Job? = null
    private val failed = AtomicBoolean(false)

    override val failedFlag: AtomicBoolean
        get() = failed

    /**
     * The banner reference is only dropped here, with no call into it, and the ad list is emptied
     * so renderInto finds nothing.
     */
    override fun onDestroy() {
        timeoutJob?.cancel()
        Log.d("MobFoxAdapter", "onDestroy ${banner}")
        banner = null
        nativeAds = emptyList()
    }

    override fun onPause() {
        banner?.onPause()
    }

    override fun onResume() {
        banner?.onResume()
    }

    override val adNetwork: AdNetwork get() = ad

    override fun loadInto(container: ViewGroup, listener: AdLoadListener) {
        // Below Lollipop the banner fails at once, before any timeout or view is created.
        if (!AppUtils.isLollipopOrLater) {
            listener.onAdFailed(this)
            return
        }
        // The timeout starts before the banner exists, so a banner that is slow to build or load
        // still counts against it.
        timeoutJob = AdCoordinator.startTimeout {
            listener.onAdFailed(this)
        }

        val adView = Banner(container.context, bannerWidth, bannerHeight, bannerPlacementHash, MobFoxBannerListener(this, listener))
        adView.setRefresh(45)
        adView.layoutParams = AdCoordinator.createFullWidthParams()
        AdCoordinator.swapAdView(adView, container)

        banner = adView
        adView.load()
    }

    override fun loadAd(context: Context, listener: NativeAdLoadListener) {
        timeoutJob = AdCoordinator.startTimeout {
            this.onNativeAdFailed(listener, this, "MobFoxAdapter")
        }

        val nextAds = ArrayList<Pair<NativeAd, CustomEventNative>>()
        // All listeners share nextAds; each request is loaded with the same placement hash the
        // banner uses.
        repeat(AdCoordinator.rotationLength) {
            val request = Native(context)
            request.setListener(MobFoxNativeListener(this, nextAds, listener))
            request.load(bannerPlacementHash)
        }
    }

    override fun renderInto(view: View, position: Int) {
        val nativePair = AdCoordinator.pickByIndex(position, nativeAds)
        // Only a NativeAdView can bind a MobFox ad; any other view type or a missing pair is only
        // logged.
        if (view is NativeAdView && nativePair != null) {
            val (nativeAd, event) = nativePair
            // The view is registered for interaction and the trackers are fired before the ad
            // content is bound.
            event.registerViewForInteraction(view)
            nativeAd.fireTrackers(view.context)
            view.bindMobFoxAd(nativePair.first)
        } else {
            Log.w("MobFoxAdapter", "updateNativeAdView failed, ad=$nativePair, view=${view.javaClass.canonicalName}")
        }
    }

    /**
     * MobFox utility methods.
     */
    companion object MobFoxCompanion {
        /**
         * Tablets get a 728x90 banner and other devices 320x50.
         */
        private val bannerWidth: Int = if (AppUtils.isTablet) 728 else 320
        private val bannerHeight: Int = if (AppUtils.isTablet) 90 else 50
        private val bannerPlacementHash: String = AppUtils.getString(R.string.key_mobfox_hash)

        fun getTimeoutJob(adapter: MobFoxAdapter): Job? {
            return adapter.timeoutJob
        }

        fun setNativeAds(adapter: MobFoxAdapter, nativeAdList: List<Pair<NativeAd, CustomEventNative>>) {
            adapter.nativeAds = nativeAdList
        }
    }

}
