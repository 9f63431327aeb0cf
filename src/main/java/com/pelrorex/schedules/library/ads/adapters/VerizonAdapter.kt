/*
 * Serves Verizon banners and native ads, starting the SDK on first use. loadInto needs an Activity
 * and creates an InlineAdFactory whose factory listener adds the banner to the container, while
 * the per-ad listener reports errors. loadAd starts AdCoordinator.rotationLength native factory
 * loads that share one result list. renderInto binds an entry of the adapter's nativeAds field to
 * a VerizonNativeAdView, and failedFlag stops further requests and rendering.
 */
package com.pelrorex.schedules.library.ads.adapters

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.pelrorex.schedules.library.SportsApp
import com.pelrorex.schedules.library.ads.AdCoordinator
import com.pelrorex.schedules.library.ads.AdLoadListener
import com.pelrorex.schedules.library.ads.AdNetwork
import com.pelrorex.schedules.library.ads.BannerAdapter
import com.pelrorex.schedules.library.ads.NativeAdLoadListener
import com.pelrorex.schedules.library.ads.NativeAdapter
import com.pelrorex.schedules.library.ui.views.ad.VerizonNativeAdView
import com.pelrorex.schedules.library.utils.AppUtils
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import com.verizon.ads.RequestMetadata
import com.verizon.ads.VASAds
import com.verizon.ads.inlineplacement.AdSize
import com.verizon.ads.inlineplacement.InlineAdFactory
import com.verizon.ads.nativeplacement.MediaComponent
import com.verizon.ads.nativeplacement.NativeAdFactory
import java.util.concurrent.atomic.AtomicBoolean

class VerizonAdapter(private val adUnit: AdNetwork): BannerAdapter, NativeAdapter {

    companion object {

        private val bannerKey = AppUtils.getString(R.string.key_aolone_banner)
        private val nativeKey = AppUtils.getString(R.string.key_aolone_native)
        private val adTypes = arrayOf("inline")

        /**
         * Shared by all adapters: loadInto and loadAd call initSdk while it is false, and initSdk
         * sets it only after initialize returns.
         */
        private var initialized = false

        fun initSdk(app: Application) {
            com.verizon.ads.edition.StandardEdition.initialize(app, AppUtils.getString(R.string.key_aolone_site_id))
            VASAds.setLocationEnabled(true)
            initialized = true
        }

    }

    private var bannerFactory: InlineAdFactory? = null
    /**
     * Read by renderInto; loadAd fills a separate local list, not this field.
     */
    internal var nativeAds: List<MediaComponent> = listOf()
    override val failedFlag = AtomicBoolean(false)

    override val adNetwork: AdNetwork get() {
        return adUnit
    }

    private fun buildAdOptions(): RequestMetadata {
        val adOptions = RequestMetadata.Builder()
        adOptions.setKeywords(AdCoordinator.keywords)
        return adOptions.build()
    }

    override fun onDestroy() {
        bannerFactory?.destroy()
    }

    override fun loadInto(container: ViewGroup, listener: AdLoadListener) {
        if (!initialized) {
            initSdk(SportsApp.app)
        }
        val context = container.context
        // The InlineAdFactory is built only with an Activity; any other context fails at once
        // through onAdFailed without sending a request.
        if (context is Activity) {
            bannerFactory = InlineAdFactory (
                context,
                bannerKey,
                listOf(AdSize(320, 50)),
                VerizonBannerLoadListener(this, context, container, listener))
            // The factory listener receives the banner view and the VerizonAdListener passed to
            // load receives ad events, and both report to the same listener.
            bannerFactory?.setRequestMetaData(buildAdOptions())
            bannerFactory?.load(VerizonAdListener(this, listener))
        } else {
            Log.w("VerizonAdapter", "context not activity")
            listener.onAdFailed(this)
        }

    }

    override fun loadAd(context: Context, listener: NativeAdLoadListener) {
        if (!initialized) {
            initSdk(SportsApp.app)
        }
        // One list per call, shared by every VerizonNativeListener created in the loop; it shadows
        // the nativeAds field.
        val nativeAds = mutableListOf<MediaComponent>()
        // The range 1..rotationLength runs rotationLength times, creating one factory per ad.
        for (index in 1..AdCoordinator.rotationLength) {
            if (failedFlag.get()) { return }
            val factory = NativeAdFactory(context,
                nativeKey,
                adTypes,
                VerizonNativeListener(this, nativeAds, listener))
            factory.load(VerizonMediaComponentListener(this, listener))
        }
    }

    override fun renderInto(view: View, position: Int) {
        if (failedFlag.get()) { return }
        val ad = AdCoordinator.pickByIndex(position, nativeAds)
        // Only a VerizonNativeAdView can show the ad; any other view, or no ad picked, is logged
        // and left unchanged.
        if (view is VerizonNativeAdView && ad != null) {
            Log.d("VerizonAdapter", "updateNativeAdView")
            view.bindVerizonAd(ad)
        } else {
            Log.w("VerizonAdapter", "updateNativeAdView failed, ad=$ad, view=${view.javaClass.canonicalName}")
        }
    }

    override fun onPause() {
        // do nothing
    }

    override fun onResume() {
        // do nothing
    }

}
