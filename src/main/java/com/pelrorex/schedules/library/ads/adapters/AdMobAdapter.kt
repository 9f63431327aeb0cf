/*
 * Loads AdMob banners and native ads and binds native ads into views. Each load starts a
 * coordinator timeout job that reports failure unless a listener callback cancels it first.
 * AdMobAdListener handles banner results, and AdMobNativeLoadedListener and AdMobFailListener
 * handle native results. These listeners read the job, AdView and AdLoader fields that the load
 * methods set. onDestroy releases those fields.
 */
package com.pelrorex.schedules.library.ads.adapters

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.pelrorex.schedules.library.SportsApp
import com.pelrorex.schedules.library.ads.AdCoordinator
import com.pelrorex.schedules.library.ads.AdLoadListener
import com.pelrorex.schedules.library.ads.AdNetwork
import com.pelrorex.schedules.library.ads.BannerAdapter
import com.pelrorex.schedules.library.ads.onNativeAdFailed
import com.pelrorex.schedules.library.ads.NativeAdLoadListener
import com.pelrorex.schedules.library.ads.NativeAdapter
import com.pelrorex.schedules.library.ui.views.ad.AdMobNativeAdView
import com.pelrorex.schedules.library.utils.AppUtils
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import kotlinx.coroutines.Job
import java.util.concurrent.atomic.AtomicBoolean

class AdMobAdapter(private val ad: AdNetwork) : BannerAdapter, NativeAdapter {

    companion object {
        /**
         * Debuggable builds use a fixed unit ID literal in place of the resource key, and both IDs
         * are resolved once, when the companion is first used.
         */
        private val adBannerId = when {
            AppUtils.isDebuggable -> "ca-app-pub-3940256099942544/6300978111"
            else -> AppUtils.getString(R.string.key_admob_banner)
        }
        private val adNativeId = when {
            AppUtils.isDebuggable -> "ca-app-pub-3940256099942544/2247696110"
            else -> AppUtils.getString(R.string.key_admob_native)
        }

        /**
         * Registers the app ID with the SDK using the application context rather than an activity.
         */
        fun initialize() {
            MobileAds.initialize(SportsApp.app.applicationContext, AppUtils.getString(R.string.key_admob_app_id))
        }
    }

    /**
     * Timeout job of the latest load, replaced on every loadInto or loadAd call and cancelled by
     * whichever listener callback arrives first.
     */
    internal var job: Job? = null
    internal var adView: AdView? = null
    internal var adLoader: AdLoader? = null
    /**
     * Exposed as failedFlag, and AdMobNativeLoadedListener drops ads that arrive after it is set.
     */
    private val cancelled = AtomicBoolean(false)
    /**
     * Replaced as a whole by the loaded listener once a batch completes, and read by renderInto.
     */
    internal var nativeAds: List<UnifiedNativeAd> = emptyList()

    private val videoOptions: VideoOptions = VideoOptions.Builder().setStartMuted(/* startMuted = */ true).build()
    private val nativeAdOptions: NativeAdOptions = NativeAdOptions
            .Builder()
            .setVideoOptions(videoOptions)
            .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
            .setImageOrientation(NativeAdOptions.ORIENTATION_LANDSCAPE)
            .build()

    override val adNetwork: AdNetwork
        get() = ad

    override val failedFlag: AtomicBoolean
        get() = cancelled

    override fun onDestroy() {
        job?.cancel()
        Log.d("AdMobAdapter", "onDestroy $adView")
        adView?.destroy()
        nativeAds.forEach { nativeAd ->
            nativeAd.destroy()
        }
        // Cleared after destroying so renderInto cannot bind a destroyed ad.
        nativeAds = emptyList()
    }

    override fun onPause() {
        adView?.pause()
    }

    override fun onResume() {
        adView?.resume()
    }

    private fun buildAdRequest(): AdRequest {
        val builder = AdRequest.Builder()
        AdCoordinator.keywords.forEach { builder.addKeyword(it) }
        return builder.build()
    }

    @Suppress("DEPRECATION")
    override fun loadInto(container: ViewGroup, listener: AdLoadListener) {
        // Started before the view is built so that a load which never calls back still reports
        // failure through the listener.
        job = AdCoordinator.startTimeout { listener.onAdFailed(this) }

        val adView = AdView(container.context)
        adView.adUnitId = adBannerId
        // Tablets get the fixed leaderboard size, and other devices use the deprecated smart
        // banner, which is why the deprecation warning is suppressed.
        adView.adSize = if (AppUtils.isTablet) {
            AdSize.LEADERBOARD
        } else {
            AdSize.SMART_BANNER
        }
        adView.adListener = AdMobAdListener(this, container, listener)
        // Stored before loading because AdMobAdListener reads adapter.adView when swapping it into
        // the container.
        this.adView = adView

        try {
            adView.loadAd(buildAdRequest())
        } catch (e: Throwable) {
            // can throw
            Log.w("AdMobAdapter", "", e)
            // A synchronous throw means no callback will come, so the timer is stopped and the
            // failure is reported here instead.
            job?.cancel()
            listener.onAdFailed(this)
        }
    }

    override fun loadAd(context: Context, listener: NativeAdLoadListener) {
        job = AdCoordinator.startTimeout {
            this.onNativeAdFailed(listener, this, "AdMobAdapter", "failed, load timer")
        }

        // init array
        val nativeAds = ArrayList<UnifiedNativeAd>()

        // build
        val adLoader: AdLoader = AdLoader.Builder(context, adNativeId)
                .forUnifiedNativeAd(AdMobNativeLoadedListener(this, nativeAds, listener))
                .withAdListener(AdMobFailListener(this, listener))
                .withNativeAdOptions(nativeAdOptions)
                .build()
        // Must be set before loadAds because AdMobNativeLoadedListener reads adapter.adLoader and,
        // when it is null, only logs and drops the ad.
        this.adLoader = adLoader

        // Requests rotationLength native ads in one batch, and AdMobNativeLoadedListener receives
        // them one per callback.
        adLoader.loadAds(buildAdRequest(), AdCoordinator.rotationLength)
    }

    override fun renderInto(view: View, position: Int) {
        // Picks the loaded ad for this list position. A null result or a non-AdMob view is only
        // logged, and the view stays unbound.
        val ad = AdCoordinator.pickByIndex(position, nativeAds)
        if (view is AdMobNativeAdView && ad != null) {
            Log.d("AdMobAdapter", "updateNativeAdView")
            view.bindNativeAd(ad)
        } else {
            Log.w("AdMobAdapter", "updateNativeAdView failed, ad=$ad, view=${view.javaClass.canonicalName}")
        }
    }
}
