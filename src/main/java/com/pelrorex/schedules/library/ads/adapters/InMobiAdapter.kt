/*
 * Serves InMobi banner and native ads behind the BannerAdapter and NativeAdapter interfaces.
 * loadInto builds a fixed-size banner, places it through AdCoordinator, loads it and reports
 * through InMobiBannerListener. loadAd fires a batch of rotationLength native requests, and their
 * InMobiNativeListener callbacks publish the growing list back through setNativeAds. renderInto
 * then binds one ad from that list into a NativeAdView by position. SDK state and placement ids
 * live in the companion, so every instance shares them, and the first load of either kind runs
 * initialize.
 */
package com.pelrorex.schedules.library.ads.adapters

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.InMobiNative
import com.inmobi.sdk.InMobiSdk
import com.pelrorex.schedules.library.SportsApp
import com.pelrorex.schedules.library.ads.AdCoordinator
import com.pelrorex.schedules.library.ads.AdLoadListener
import com.pelrorex.schedules.library.ads.AdNetwork
import com.pelrorex.schedules.library.ads.BannerAdapter
import com.pelrorex.schedules.library.ads.onNativeAdFailed
import com.pelrorex.schedules.library.ads.NativeAdLoadListener
import com.pelrorex.schedules.library.ads.NativeAdapter
import com.pelrorex.schedules.library.ui.views.ad.NativeAdView
import com.pelrorex.schedules.library.utils.AppUtils
import com.pelrorex.schedules.library.utils.ScreenMetrics
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException
import org.json.JSONObject

/**
 * Adapter for InMobi (Banner + Native).
 */
class InMobiAdapter(
    private val ad: AdNetwork
) : BannerAdapter, NativeAdapter {

    /**
     * The banner that is loading or shown, kept so onPause and onResume can forward to it.
     */
    private var banner: InMobiBanner? = null
    /**
     * Written only through setNativeAds by the native listeners; it starts empty, so renderInto
     * finds no ad before the first success arrives.
     */
    private var nativeAds: List<InMobiNative> = emptyList()
    /**
     * Requests started by the latest loadAd; loadAd clears it before starting a new batch.
     */
    private val loadingNativeAds = ArrayList<InMobiNative>()
    /**
     * Exposed as failedFlag; once set, renderInto binds nothing.
     */
    private val failed = AtomicBoolean(false)

    override val failedFlag: AtomicBoolean
        get() = failed

    override fun onDestroy() {
        for (nativeAd in nativeAds) {
            nativeAd.destroy()
        }
    }

    override fun onPause() {
        banner?.pause()
        for (nativeAd in nativeAds) {
            nativeAd.pause()
        }
    }

    override fun onResume() {
        banner?.resume()
        for (nativeAd in nativeAds) {
            nativeAd.resume()
        }
    }

    override val adNetwork: AdNetwork get() = ad

    override fun loadInto(container: ViewGroup, listener: AdLoadListener) {
        // The SDK flag is shared across instances, so only the first load in the process, banner
        // or native, initializes.
        if (!sdkInitialized) {
            initialize(SportsApp.app)
        }

        val placement = bannerPlacementId
        // The id is parsed from a resource string, and a non-numeric value yields null, so the
        // load fails immediately without creating a view.
        if (placement == null) {
            listener.onAdFailed(this)
            return
        }

        val adView = InMobiBanner(container.context, placement)
        // The 320x50 size matches the 50dp height given to the layout params below.
        adView.setBannerSize(320, 50)
        adView.setListener(InMobiBannerListener(this, listener))
        adView.setKeywords(AdCoordinator.keywordsCsv)
        adView.layoutParams = AdCoordinator.createLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScreenMetrics.dpToPxRounded(50)
        )

        // The view is placed into the container before load is called, so success and failure
        // callbacks arrive for a view already swapped in.
        AdCoordinator.swapAdView(adView, container)

        banner = adView
        adView.load()
    }

    override fun loadAd(context: Context, listener: NativeAdLoadListener) {
        if (!sdkInitialized) {
            initialize(SportsApp.app)
        }

        val placementId = nativePlacementId
        if (placementId == null) {
            this.onNativeAdFailed(listener, this, "InMobiAdapter")
            return
        }
        loadingNativeAds.clear()

        // All listeners of this batch share nextAds, so their successes accumulate in one list;
        // until one publishes it, renderInto keeps serving the previous list.
        val nextAds = ArrayList<InMobiNative>()
        // For example, with rotationLength 3 this starts three separate requests, each with its
        // own listener.
        repeat(AdCoordinator.rotationLength) {
            val nativeAd = InMobiNative(
                context,
                placementId,
                InMobiNativeListener(this, nextAds, listener)
            )
            nativeAd.setKeywords(AdCoordinator.keywordsCsv)
            nativeAd.load()
            loadingNativeAds.add(nativeAd)
            Log.e("InMobiAdapter", "load")
        }
    }

    override fun renderInto(view: View, position: Int) {
        if (failedFlag.get()) {
            return
        }

        // position selects which ad of the current list to show. A null result means no ad has
        // been published yet.
        val nativeAd = AdCoordinator.pickByIndex(position, nativeAds)
        // Only a NativeAdView can bind an InMobi ad; any other view type, or a missing ad, is only
        // logged.
        if (view is NativeAdView && nativeAd != null) {
            view.bindInMobiAd(nativeAd)
        } else {
            Log.w(
                "InMobiAdapter",
                "updateNativeAdView failed, ad=$nativeAd, view=${view.javaClass.canonicalName} ${hashCode()}"
            )
        }
    }

    /**
     * InMobi utility methods.
     */
    companion object InMobiCompanion {
        /**
         * Shared by all adapter instances; set only through setSdkInitialized, which initialize
         * calls before starting the SDK.
         */
        private var sdkInitialized: Boolean = false
        private val accountId: String = AppUtils.getString(R.string.key_inmobi_account_id)
        private val bannerPlacementId: Long? =
            AppUtils.getString(R.string.key_inmobi_banner).toLongOrNull()
        private val nativePlacementId: Long? =
            AppUtils.getString(R.string.key_inmobi_native).toLongOrNull()

        fun getAccountId(): String = accountId

        fun setSdkInitialized(value: Boolean) {
            sdkInitialized = value
        }

        /**
         * Lets InMobiNativeListener replace the private nativeAds list of a given adapter.
         */
        fun setNativeAds(adapter: InMobiAdapter, nativeAdList: List<InMobiNative>) {
            adapter.nativeAds = nativeAdList
        }

        /**
         * Builds a consent object, passes it with the account id to InMobiSdk.init, then picks
         * DEBUG logging for debuggable builds and NONE otherwise; a JSON error is only logged and
         * init still runs.
         */
        fun initialize(context: Context) {
            setSdkInitialized(true)
            val consentObject = JSONObject()
            try {
                consentObject.put("gdpr_consent_available", true)
                consentObject.put("gdpr", "0")
            } catch (exception: JSONException) {
                Log.e("InMobiAdapter", "initialize", exception)
            }
            InMobiSdk.init(context, getAccountId(), consentObject)
            InMobiSdk.setLogLevel(
                if (AppUtils.isDebuggable) InMobiSdk.LogLevel.DEBUG else InMobiSdk.LogLevel.NONE
            )
        }
    }

}
