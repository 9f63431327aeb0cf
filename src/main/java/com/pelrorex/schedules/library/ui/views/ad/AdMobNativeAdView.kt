/*
 * Fills an AdMob unified native ad into text and image views looked up by id inside this layout,
 * then hands those views to the UnifiedNativeAdView child. bindNativeAd first writes the headline,
 * body and call-to-action text and shows or hides the icon. It then assigns each asset view to the
 * unified view and calls setNativeAd last. The layout must already contain every id used, because
 * each findViewById result is used without a null check.
 */
package com.pelrorex.schedules.library.ui.views.ad

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.pelrorex.schedules.library.ViewIds

/**
 * @file AdMobNativeAdView.kt
 * @brief This file contains the implementation of the AdMobNativeAdView class, which is used to display AdMob native ads.
 */

class AdMobNativeAdView : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    fun bindNativeAd(ad: UnifiedNativeAd) {
        findViewById<AppCompatTextView>(ViewIds.titleView).text = ad.headline
        findViewById<AppCompatTextView>(ViewIds.bodyView).text = ad.body
        findViewById<AppCompatTextView>(ViewIds.ctaView).text = ad.callToAction

        // The icon is optional: a missing icon and an icon without a drawable both give null here,
        // and the icon view is then set to GONE so it takes no space.
        val drawable : Drawable? = ad.icon?.drawable

        if (null != drawable) {
            findViewById<AppCompatImageView>(ViewIds.iconView).setImageDrawable(drawable)
            findViewById<AppCompatImageView>(ViewIds.iconView).visibility = View.VISIBLE
        } else {
            findViewById<AppCompatImageView>(ViewIds.iconView).visibility = View.GONE
        }

        findViewById<UnifiedNativeAdView>(ViewIds.unifiedView).headlineView = findViewById<AppCompatTextView>(ViewIds.titleView)
        findViewById<UnifiedNativeAdView>(ViewIds.unifiedView).bodyView = findViewById<AppCompatTextView>(ViewIds.bodyView)
        findViewById<UnifiedNativeAdView>(ViewIds.unifiedView).callToActionView = findViewById<AppCompatTextView>(ViewIds.ctaView)
        findViewById<UnifiedNativeAdView>(ViewIds.unifiedView).iconView = findViewById<AppCompatImageView>(ViewIds.iconView)
        // The media view gets no content in this method; it is only handed to the unified view
        // along with the other assets.
        findViewById<UnifiedNativeAdView>(ViewIds.unifiedView).mediaView = findViewById<MediaView>(ViewIds.adMobMediaView)

        // setNativeAd comes after every asset view is assigned, so the ad is attached with its
        // views already in place.
        findViewById<UnifiedNativeAdView>(ViewIds.unifiedView).setNativeAd(ad)
    }

}
