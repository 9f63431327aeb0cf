/*
 * Serves Smaato banners and native ads through the shared BannerAdapter and NativeAdapter
 * contracts. loadInto places a self-reloading BannerView in the container. loadAd starts
 * AdCoordinator.rotationLength native requests whose listeners share one counter and report to the
 * NativeAdLoadListener. Each native request is tied to a view inflated for it, and renderInto
 * later moves one of those views into the target FrameLayout. Once failedFlag is set, it stops new
 * requests and rendering, and onDestroy releases the banner kept from the last loadInto.
 */
package com.pelrorex.schedules.library.ads.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.smaato.soma.AdDimension
import com.smaato.soma.BannerView
import com.smaato.soma.nativead.NativeAd
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.ads.AdCoordinator
import com.pelrorex.schedules.library.ads.AdLoadListener
import com.pelrorex.schedules.library.ads.AdNetwork
import com.pelrorex.schedules.library.ads.BannerAdapter
import com.pelrorex.schedules.library.ads.NativeAdLoadListener
import com.pelrorex.schedules.library.ads.NativeAdapter
import com.pelrorex.schedules.library.ui.views.ad.NativeAdView
import com.pelrorex.schedules.library.utils.AppUtils
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

class SmaatoAdapter(private val ad: AdNetwork): BannerAdapter, NativeAdapter {

    companion object {
        /**
         * The ids are read once, when the companion initializes. In debuggable builds they are 0
         * instead of the resource values; in other builds, a resource that is not a whole number
         * makes toLong throw.
         */
        private val publisherId = if (AppUtils.isDebuggable) {
            0L
        } else {
            AppUtils.getString(R.string.key_smaato_publisher_id).toLong()
        }
        private val bannerId = if (AppUtils.isDebuggable) {
            0L
        } else {
            AppUtils.getString(R.string.key_smaato_banner).toLong()
        }
        private val nativeId = if (AppUtils.isDebuggable) {
            0L
        } else {
            AppUtils.getString(R.string.key_smaato_native).toLong()
        }
    }

    /**
     * Holds only the banner from the most recent loadInto, which is the one onDestroy destroys.
     */
    private var bannerView: BannerView? = null
    private var nativeAds: MutableList<NativeAd> = mutableListOf()
    private val nativeViews = mutableListOf<NativeAdView>()
    private var listener: NativeAdLoadListener? = null
    override val failedFlag = AtomicBoolean(false)

    override val adNetwork: AdNetwork
        get() = ad

    override fun onDestroy() {
        bannerView?.destroy()
    }

    /**
     * Clears the container first so the new BannerView is its only child.
     */
    override fun loadInto(container: ViewGroup, listener: AdLoadListener) {
        val bannerView = BannerView(container.context)
        container.removeAllViews()
        container.addView(bannerView)
        val adSettings = bannerView.adSettings
        adSettings.setAdDimension(AdDimension.XXLARGE)
        adSettings.setPublisherId(publisherId)
        adSettings.setAdspaceId(bannerId)
        bannerView.setLocationUpdateEnabled(true)
        bannerView.setAutoReloadEnabled(true)
        bannerView.setAutoReloadFrequency(45)
        bannerView.addAdListener(SmaatoBannerListener(this, listener))
        // Stored before loading so onDestroy can reach it even if no ad arrives.
        this.bannerView = bannerView
        bannerView.asyncLoadNewBanner()
    }

    override fun loadAd(context: Context, listener: NativeAdLoadListener) {
        this.listener = listener

        // Each call starts new lists of ads and views.
        nativeAds = mutableListOf()
        nativeViews.clear()
        // shared by all requests, counts the native ads loaded so far
        val loadCount = Ref.IntRef()
        for (index in 0 until AdCoordinator.rotationLength) {
            // An early return leaves the requests already started running and the lists only
            // partly filled.
            if (failedFlag.get()) { return }
            val view: NativeAdView = LayoutInflater.from(context).inflate(R.layout.view_ad_native, null) as NativeAdView
            Log.e("SmaatoAdapter", "requestNativeAd $index")
            val nativeAd = NativeAd(context)
            // Each NativeAd is given the child views of its own inflated layout, so index i of
            // nativeAds and index i of nativeViews belong together.
            nativeAd.setCallToActionButton(view.findViewById<AppCompatButton>(ViewIds.ctaButtonView))
            nativeAd.setMainImageView(view.findViewById<AppCompatImageView>(ViewIds.mainImageView))
            nativeAd.setIconImageView(view.findViewById<AppCompatImageView>(ViewIds.iconView))
            nativeAd.setTitleView(view.findViewById<AppCompatTextView>(ViewIds.titleView))
            nativeAd.setTextView(view.findViewById<AppCompatTextView>(ViewIds.bodyView))
            val adSettings = nativeAd.adSettings
            adSettings.setPublisherId(publisherId)
            adSettings.setAdspaceId(nativeId)
            nativeAd.setAdListener(SmaatoNativeListener(this, loadCount, listener))
            nativeAds.add(nativeAd)
            nativeViews.add(view)
            nativeAd.loadAd()
        }
    }

    override fun renderInto(view: View, position: Int) {
        if (failedFlag.get()) { return }
        val ad = AdCoordinator.pickByIndex(position, nativeAds)
        if (view is FrameLayout && ad != null) {
            // Picks the view by rotation: with rotationLength 4, position 9 uses nativeViews[1].
            val index = if (position < AdCoordinator.rotationLength) {
                position
            } else {
                position % AdCoordinator.rotationLength
            }
            view.removeAllViews()
            // An Android view can have only one parent, so a view still shown elsewhere is
            // detached first. This empties the whole old parent, not just the ad view.
            val parent = nativeViews[index].parent
            if (parent is ViewGroup) {
                parent.removeAllViews()
            }
            view.addView(nativeViews[index])
            nativeViews[index].bindSmaatoAd(ad)
        } else {
            Log.w("SmaatoAdapter", "updateNativeAdView failed, ad=$ad, view=${view.javaClass.canonicalName} ${hashCode()}")
        }
    }

    override fun onPause() {
        // do nothing
    }

    override fun onResume() {
        // do nothing
    }

}
