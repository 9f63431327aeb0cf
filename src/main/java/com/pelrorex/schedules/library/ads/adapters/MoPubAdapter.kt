/*
 * Serves MoPub banner and native ads behind the BannerAdapter and NativeAdapter interfaces.
 * loadInto creates an auto-refreshing banner view but leaves placing it to MoPubBannerListener
 * once it has loaded. loadAd issues rotationLength native requests that share one renderer and one
 * result list; MoPubNativeListener hands the list back through setNativeAds when it is full.
 * renderInto prepares and renders one ad from that list by position, and onDestroy releases the
 * banner, request and ads. The companion holds the ad unit ids and starts the SDK with
 * MoPubInitListener.
 */
package com.pelrorex.schedules.library.ads.adapters

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.mobileads.MoPubView
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.RequestParameters
import com.pelrorex.schedules.library.ads.AdCoordinator
import com.pelrorex.schedules.library.ads.AdLoadListener
import com.pelrorex.schedules.library.ads.AdNetwork
import com.pelrorex.schedules.library.ads.BannerAdapter
import com.pelrorex.schedules.library.ads.MoPubNativeRenderer
import com.pelrorex.schedules.library.ads.NativeAdLoadListener
import com.pelrorex.schedules.library.ads.NativeAdapter
import com.pelrorex.schedules.library.utils.AppUtils
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import java.util.EnumSet
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Adapter for MoPub banner and native ads.
 */
class MoPubAdapter(
    private val ad: AdNetwork
) : BannerAdapter, NativeAdapter {

    /**
     * Read by MoPubBannerListener through getBannerView to put the loaded banner into its
     * container.
     */
    private var bannerView: MoPubView? = null
    private var nativeRequest: MoPubNative? = null
    /**
     * Replaced only through setNativeAds; reset to empty in onDestroy, so renderInto finds no ad
     * after destruction.
     */
    private var nativeAds: List<NativeAd> = emptyList()
    /**
     * Built once per adapter and sent with every native request.
     */
    private val requestParameters: RequestParameters = RequestParameters.Builder()
        .desiredAssets(
            EnumSet.of(
                RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT
            )
        )
        .build()
    private val failed = AtomicBoolean(false)

    override val failedFlag: AtomicBoolean
        get() = failed

    /**
     * After releasing everything, the request and ad list are cleared so later calls do not reach
     * destroyed objects.
     */
    override fun onDestroy() {
        Log.d("MoPubAdapter", "onDestroy ${bannerView} $nativeRequest")
        bannerView?.destroy()
        nativeRequest?.destroy()
        for (nativeAd in nativeAds) {
            nativeAd.destroy()
        }
        nativeRequest = null
        nativeAds = emptyList()
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override val adNetwork: AdNetwork get() = ad

    override fun loadInto(container: ViewGroup, listener: AdLoadListener) {
        // Unlike InMobi, the view is not put into the container here; MoPubBannerListener places
        // it only after it loads.
        val moPubView = MoPubView(container.context)
        moPubView.setAdUnitId(bannerAdUnitId)
        moPubView.setAutorefreshEnabled(true)
        moPubView.setBannerAdListener(MoPubBannerListener(this, container, listener))
        bannerView = moPubView
        moPubView.loadAd()
    }

    override fun loadAd(context: Context, listener: NativeAdLoadListener) {
        val nextAds = ArrayList<NativeAd>()
        // One renderer instance is registered with every request in the batch.
        val renderer = MoPubNativeRenderer()

        repeat(AdCoordinator.rotationLength) {
            val request = MoPubNative(context, nativeAdUnitId, MoPubNativeListener(this, nextAds, listener))
            request.registerAdRenderer(renderer)
            nativeRequest = request
            // The loop index, 0 up to rotationLength - 1, is passed as the second argument to
            // makeRequest.
            request.makeRequest(requestParameters, it)
        }
    }

    /**
     * There is no failedFlag check here; any view type is prepared and then rendered.
     */
    override fun renderInto(view: View, position: Int) {
        val nativeAd = AdCoordinator.pickByIndex(position, nativeAds)
        if (nativeAd != null) {
            Log.d("MoPubAdapter", "updateNativeAdView")
            nativeAd.prepare(view)
            nativeAd.renderAdView(view)
        } else {
            Log.w("MoPubAdapter", "updateNativeAdView failed, ad=null, view=" + view.javaClass.canonicalName)
        }
    }

    /**
     * MoPub utility methods.
     */
    companion object MoPubCompanion {
        /**
         * Tablets use the tablet ad unit key and all other devices the banner key.
         */
        private val bannerAdUnitId: String =
            AppUtils.getString(if (AppUtils.isTablet) R.string.key_mopub_tablet else R.string.key_mopub_banner)
        private val nativeAdUnitId: String = AppUtils.getString(R.string.key_mopub_native)

        fun getBannerView(adapter: MoPubAdapter): MoPubView? {
            return adapter.bannerView
        }

        fun setNativeAds(adapter: MoPubAdapter, nativeAdList: List<NativeAd>) {
            adapter.nativeAds = nativeAdList
        }

        /**
         * The SDK configuration always uses the phone banner ad unit key, even on tablets, and
         * MoPubInitListener receives the completion callback.
         */
        fun initialize(context: Context) {
            MoPub.initializeSdk(
                context,
                SdkConfiguration.Builder(AppUtils.getString(R.string.key_mopub_banner)).build(),
                MoPubInitListener
            )
        }
    }

}
