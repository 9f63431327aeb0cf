/*
 * Loads Audience Network banners and native banner ads, gated by isEnabled, and initializes the
 * SDK from the load methods when the initialized flag is unset. Banners are added directly into
 * the container before loading and report through FacebookAdListener. A native load issues one
 * request per rotation slot, and every FacebookNativeAdListener shares one result list. renderInto
 * then binds one of the ads in nativeAds to a FacebookNativeAdView.
 */
package com.pelrorex.schedules.library.ads.adapters

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.facebook.ads.AdSettings
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.NativeBannerAd
import com.pelrorex.schedules.library.SportsApp
import com.pelrorex.schedules.library.ads.AdCoordinator
import com.pelrorex.schedules.library.ads.AdLoadListener
import com.pelrorex.schedules.library.ads.AdNetwork
import com.pelrorex.schedules.library.ads.BannerAdapter
import com.pelrorex.schedules.library.ads.NativeAdLoadListener
import com.pelrorex.schedules.library.ads.NativeAdapter
import com.pelrorex.schedules.library.ui.views.ad.FacebookNativeAdView
import com.pelrorex.schedules.library.utils.AppUtils
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import java.util.concurrent.atomic.AtomicBoolean

class FacebookAdapter(private val ad: AdNetwork) : BannerAdapter, NativeAdapter {
    companion object {
        /**
         * Package names for which ads are enabled only when the app was installed from the Play
         * Store, as checked by isEnabled.
         */
        val packages = listOf(
                "com.pelrorex.schedules.scores.baseball.mlb",
                "com.pelrorex.schedules.basketball.nba",
                "com.pelrorex.schedules.football.nfl",
                "com.pelrorex.schedules.scores.hockey.nhl",
                "com.pelrorex.schedules.college.basketball.ncaa",
                "com.pelrorex.schedules.ncaaw.college.basketball.women",
                "com.pelrorex.schedules.football.ncaa",
                "com.basketball.nba.scores.news.schedules",
                "com.pelrorex.scores.baseball.schedule.chicago.cubs",
                "com.pelrorex.scores.baseball.schedule.new_york.yankees",
                "com.pelrorex.scores.baseball.schedule.boston.red_sox"
        )
        private var initialized = false
        private val bannerId : String = AppUtils.getString(R.string.key_facebook_banner)
        private val nativeBannerId : String = AppUtils.getString(R.string.key_facebook_native_banner)

        /**
         * Returns true in debuggable builds, and otherwise a listed package needs a Play Store
         * install. For example, a package absent from the list is enabled whatever its installer,
         * while a sideloaded listed package returns false.
         */
        fun isEnabled(): Boolean {
            if (AppUtils.isDebuggable) {
                // use for testing, even within debugger
                return true
            }
            val packageName = SportsApp.app.packageName
            return !packages.contains(packageName) || AppUtils.isInstalledFromPlayStore()
        }

        fun initialize(context: Context) {
            if (!isEnabled()) {
                return
            }

            AudienceNetworkAds.initialize(context)
            AudienceNetworkAds.isInAdsProcess(context)
            // Debuggable builds register a test device and turn on test mode.
            if (AppUtils.isDebuggable) {
                AdSettings.addTestDevice("TEST_DEVICE_HASH")
                AdSettings.setTestMode(true)
            }
        }
    }

    override val adNetwork: AdNetwork
        get() = ad

    private var bannerView: AdView? = null
    /**
     * Read by renderInto, and each entry is destroyed in onDestroy.
     */
    internal var nativeAds: List<NativeBannerAd> = emptyList()
    private val cancelled = AtomicBoolean(false)

    override val failedFlag: AtomicBoolean
        get() = cancelled

    /**
     * Destroys the banner and the loaded native ads.
     */
    override fun onDestroy() {
        this.bannerView?.destroy()
        nativeAds.forEach { it.destroy() }
    }

    override fun onPause() {}

    override fun onResume() {}

    override fun loadInto(container: ViewGroup, listener: AdLoadListener) {
        // Reports failure at once, without touching the SDK, when ads are disabled for this app.
        if (!isEnabled()) {
            Log.w("FacebookAdapter", "invalid app")
            listener.onAdFailed(this)
            return
        }
        if (!initialized) {
            initialize(SportsApp.app)
        }

        // Tablets get the 90-high banner size and other devices the 50-high one. The view is added
        // to the container before it loads, so nothing is swapped on success.
        this.bannerView = AdView(container.context, bannerId, if (AppUtils.isTablet) AdSize.BANNER_HEIGHT_90 else AdSize.BANNER_HEIGHT_50).apply {
            // Set a listener to get notified on changes or when the user interact with the ad.
            setAdListener(FacebookAdListener(this@FacebookAdapter, listener))

            // Add adView to your view hierarchy.
            container.addView(this)

            // request an ad
            loadAd()
        }
    }

    override fun loadAd(context: Context, listener: NativeAdLoadListener) {
        if (!initialized) {
            initialize(SportsApp.app)
        }
        val nativeAds = ArrayList<NativeBannerAd>()
        // Issues rotationLength separate requests, for example three ads for a rotation of 3. All
        // their listeners append to the same list, and no timeout job is started here.
        for (x in 0 until AdCoordinator.rotationLength) {
            NativeBannerAd(context, nativeBannerId).apply {
                setAdListener(FacebookNativeAdListener(this@FacebookAdapter, nativeAds, this, listener))
                loadAd()
            }
        }
    }

    override fun renderInto(view: View, position: Int) {
        // Chooses the ad for this position. A missing ad or a view that is not a
        // FacebookNativeAdView is only logged.
        val ad = AdCoordinator.pickByIndex(position, nativeAds)
        if (view is FacebookNativeAdView && ad != null) {
            Log.d("FacebookAdapter", "updateNativeAdView")
            view.bindNativeBannerAd(ad)
        } else {
            Log.w("FacebookAdapter", "updateNativeAdView failed, ad=$ad, view=${view.javaClass.canonicalName}")
        }
    }
}
