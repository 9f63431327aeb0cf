package com.pelrorex.schedules.library.ui.views.ad

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.facebook.ads.AdIconView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeBannerAd
import com.pelrorex.schedules.library.ViewIds

/**
 * @class FacebookNativeAdView
 * @brief Custom view for displaying Facebook native ads.
 *
 * This class extends [FrameLayout] and is responsible for binding Facebook native ad data to the view.
 */
class FacebookNativeAdView : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Binds the given [NativeBannerAd] to the view.
     *
     * @param[ad] The [NativeBannerAd] to bind to the view.
     */
    fun bindNativeBannerAd(ad: NativeBannerAd) {
        // AdOptionsView placed in the ad choices container
        val adOptionsView = AdOptionsView(context, ad, findViewById<NativeAdLayout>(ViewIds.facebookView))

        // Clearing first keeps a rebound view from holding one AdOptionsView per bind.
        findViewById<FrameLayout>(ViewIds.adChoicesLayout).removeAllViews()
        findViewById<FrameLayout>(ViewIds.adChoicesLayout).addView(adOptionsView)

        // Set the Text.
        findViewById<AppCompatTextView>(ViewIds.ctaView).visibility = if (ad.hasCallToAction()) View.VISIBLE else View.GONE
        findViewById<AppCompatTextView>(ViewIds.ctaView).text = ad.adCallToAction
        findViewById<AppCompatTextView>(ViewIds.titleView).text = ad.adHeadline
        findViewById<AppCompatTextView>(ViewIds.bodyView).text = ad.adBodyText
        findViewById<AppCompatTextView>(ViewIds.sponsoredView).text = ad.sponsoredTranslation

        // Register the Title and Call to Action views
        val clickableViews: MutableList<View> = ArrayList()
        // Only the title and call-to-action are clickable. The layout and the icon view go in as
        // the ad container and icon.
        clickableViews.add(findViewById<AppCompatTextView>(ViewIds.titleView))
        clickableViews.add(findViewById<AppCompatTextView>(ViewIds.ctaView))
        // Registration comes after all text is set, with the same views that were just filled.
        ad.registerViewForInteraction(findViewById<NativeAdLayout>(ViewIds.facebookView), findViewById<AdIconView>(ViewIds.iconView), clickableViews)

        // Logs the shown title next to the ad's headline, so a mismatch shows in debug output.
        Log.d("FacebookNativeAdView",""+findViewById<AppCompatTextView>(ViewIds.titleView).text + "  "+ad.adHeadline)
    }
}
