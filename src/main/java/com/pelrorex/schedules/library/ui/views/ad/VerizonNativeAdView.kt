/*
 * Builds a Verizon native ad out of views that the ad itself creates, and places them into fixed
 * containers in this layout. bindVerizonAd handles the title, body, call to action, disclaimer,
 * icon and main image in turn, using the same pattern for each. It empties the container, asks the
 * ad for the view by component name, and if one comes back, styles it and adds it. Because each
 * container is cleared before the lookup, rebinding to a new ad drops the old ad's view even when
 * the new ad lacks that component. The three themed colors are resolved once, when the view is
 * built, and are shared by the text views.
 */
package com.pelrorex.schedules.library.ui.views.ad

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.format.themedColor
import com.pelrorex.schedules.library.utils.ScreenMetrics
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import com.verizon.ads.nativeplacement.AdTextView
import com.verizon.ads.nativeplacement.MediaComponent

/**
 * @file VerizonNativeAdView.kt
 * @brief This file contains the implementation of the VerizonNativeAdView class, which is used to display Verizon native ads.
 */
class VerizonNativeAdView : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Each color chooses between a dark and a light resource through themedColor, and is computed
     * once per view instance.
     */
    private val teamColor = themedColor(R.color.game_team_dark, R.color.game_team_light)
    private val statusBottomColor = themedColor(R.color.game_status_bottom_dark, R.color.game_status_bottom_light)
    private val channelColor = themedColor(R.color.game_channel_dark, R.color.game_channel_light)

    /**
     * This function binds a Verizon native ad to the view.
     *
     * @param[ad] The Verizon native ad whose components are added to the view.
     */
    fun bindVerizonAd(ad: MediaComponent){

        findViewById<FrameLayout>(ViewIds.titleContainer).removeAllViews()
        // When getInlineView gives null, the title container stays empty because it was already
        // cleared.
        var titleView: AdTextView? = ad.getInlineView(context, "title")
        if (null != titleView) {
            titleView.textSize = 15f
            titleView.setTextColor(teamColor)
            titleView.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            findViewById<FrameLayout>(ViewIds.titleContainer).addView(titleView)
        }

        findViewById<FrameLayout>(ViewIds.bodyContainer).removeAllViews()
        var bodyView: AdTextView? = ad.getInlineView(context, "body")
        if (null != bodyView) {
            bodyView.textSize = 12f
            bodyView.setTextColor(statusBottomColor)
            bodyView.typeface = Typeface.create("sans-serif-light", Typeface.NORMAL)
            // Body text is capped at four lines and ends in an ellipsis past that. The call to
            // action and the disclaimer below are capped at one line the same way.
            bodyView.maxLines = 4
            bodyView.ellipsize = TextUtils.TruncateAt.END
            findViewById<FrameLayout>(ViewIds.bodyContainer).addView(bodyView)
        }


        findViewById<FrameLayout>(ViewIds.ctaContainer).removeAllViews()
        var ctaView: AdTextView? = ad.getInlineView(context, "callToAction")
        if (null != ctaView) {
            ctaView.textSize = 13f
            ctaView.maxLines = 1
            ctaView.ellipsize = TextUtils.TruncateAt.END
            // Unlike the other text views, the call-to-action color comes from a single resource
            // rather than a themed dark and light pair.
            ctaView.setTextColor(ContextCompat.getColor(context, R.color.nav_link))
            findViewById<FrameLayout>(ViewIds.ctaContainer).addView(ctaView)
        }

        findViewById<FrameLayout>(ViewIds.sponsoredContainer).removeAllViews()
        var sponsorshipView: AdTextView? =  ad.getInlineView(context, "disclaimer")
        if (null != sponsorshipView) {
            sponsorshipView.textSize = 10f
            sponsorshipView.setTextColor(channelColor)
            sponsorshipView.maxLines = 1
            sponsorshipView.ellipsize = TextUtils.TruncateAt.END
            sponsorshipView.typeface = Typeface.create("sans-serif-light", Typeface.NORMAL)
            findViewById<FrameLayout>(ViewIds.sponsoredContainer).addView(sponsorshipView)
        }

        // Add Icon view to the container.
        findViewById<FrameLayout>(ViewIds.iconContainer).removeAllViews()
        // The icon and the main image come from getComponent as FrameLayouts rather than text
        // views. Their sizes are given in dp and converted to pixels; the icon is square, 32 by 32
        // dp.
        var iconImageView:FrameLayout? = ad.getComponent(context, "iconImage")
        if (null != iconImageView) {
            iconImageView.layoutParams = ViewGroup.LayoutParams(ScreenMetrics.dpToPxRounded(32), ScreenMetrics.dpToPxRounded(32))
            findViewById<FrameLayout>(ViewIds.iconContainer).addView(iconImageView)
        }

        findViewById<FrameLayout>(ViewIds.mainImageContainer).removeAllViews()
        var mainImageView:FrameLayout? = ad.getComponent(context, "mainImage")
        if (null != mainImageView) {
            // Here LayoutParams resolves to FrameLayout.LayoutParams through the enclosing class,
            // unlike the icon's ViewGroup.LayoutParams. The main image is 160 dp wide by 85 dp
            // high.
            mainImageView.layoutParams = LayoutParams(ScreenMetrics.dpToPxRounded(160), ScreenMetrics.dpToPxRounded(85))
            findViewById<FrameLayout>(ViewIds.mainImageContainer).addView(mainImageView)
        }
    }
}
