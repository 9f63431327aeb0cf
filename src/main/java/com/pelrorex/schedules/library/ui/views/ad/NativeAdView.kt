package com.pelrorex.schedules.library.ui.views.ad

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.inmobi.ads.InMobiNative
import com.mobfox.sdk.nativeads.NativeAd
import com.mopub.nativeads.StaticNativeAd
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.utils.ScreenMetrics
import com.squareup.picasso.Picasso

/**
 * @class NativeAdView
 * @brief Custom view for displaying native ads.
 *
 * This class extends [FrameLayout].
 * It is responsible for binding ad data to the view and handling ad-specific logic.
 */
class NativeAdView : FrameLayout {

    /**
     * Empty companion object. It adds no members.
     */
    companion object

    /** The link to the ad's landing page. */
    var link: String? = null

    /** Constructor for creating a NativeAdView programmatically. */
    constructor(context: Context) : super(context)

    /** Constructor for creating a NativeAdView from an XML layout file. */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /** Constructor for creating a NativeAdView from an XML layout file with a style attribute. */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Binds a [NativeAd] to the view and updates the UI components with the ad's data.
     *
     * @param[ad] The [NativeAd] object containing the ad data to bind.
     * @return A [Boolean] indicating whether the binding was successful.
     */
    fun bindMobFoxAd(ad: NativeAd):Boolean {
        // Every bind starts with resetAdViews, so visibility and listeners from a previous ad do
        // not carry over. Text is not cleared there.
        resetAdViews()
        try{
            // A null texts list changes no text view. Unknown types are ignored. A field the ad
            // does not supply keeps the previous ad's text.
            ad.texts?.forEach {
                when (it.type)  {
                    "ctatext" -> { findViewById<AppCompatTextView>(ViewIds.ctaView).text = it.text }
                    "title" -> { findViewById<AppCompatTextView>(ViewIds.titleView).text = it.text }
                    "desc" -> { findViewById<AppCompatTextView>(ViewIds.bodyView).text = it.text }
                    else -> {}
                }
            }
            // Images load through a listener that holds this view. True is returned once loading
            // starts, not when the images arrive.
            ad.loadImages(context, NativeAdImageListener(this))
            return true
        }catch (ex:Exception){
            // Any exception from the SDK becomes a false result instead of propagating.
            Log.e("NativeAdView", "save: ", ex)
            return false
        }
    }

    /**
     * Binds a static Mopub [StaticNativeAd] to the view and updates the UI components with the ad's data.
     *
     * @param[nativeAd] The [StaticNativeAd] object containing the Mopub ad data to bind.
     * @return A [Boolean] indicating whether the binding was successful.
     */
    fun bindMopubAd(nativeAd: StaticNativeAd):Boolean {
        // The default reset shows the main image view and hides the main view container.
        resetAdViews()
        try{
            // Set the native elements.
            findViewById<AppCompatTextView>(ViewIds.titleView).text = nativeAd.title
            findViewById<AppCompatTextView>(ViewIds.bodyView).text = nativeAd.text
            findViewById<AppCompatTextView>(ViewIds.ctaView).text = nativeAd.callToAction

            // A null URL skips loading, so the view keeps whatever drawable it already had.
            nativeAd.iconImageUrl?.let {
                // Load the icon using Picasso.
                Picasso.with(context)
                    .load(it)
                    .into(findViewById<AppCompatImageView>(ViewIds.iconView))
            }

            nativeAd.mainImageUrl?.let {
                // Load the main image using Picasso.
                Picasso.with(context)
                    .load(it)
                    .into(findViewById<AppCompatImageView>(ViewIds.mainImageView))
            }

            // Stored on the view. It is null when the ad has no destination.
            link = nativeAd.clickDestinationUrl

            // Handle AdChoices link.
            if(nativeAd.privacyInformationIconClickThroughUrl != null && nativeAd.privacyInformationIconImageUrl != null) {
                // The AdChoices icon is shown only when both its image URL and its click-through
                // URL exist.
                findViewById<AppCompatImageView>(ViewIds.adChoicesView).visibility = View.VISIBLE
                Picasso.with(context)
                    .load(nativeAd.privacyInformationIconImageUrl)
                    .into(findViewById<AppCompatImageView>(ViewIds.adChoicesView))

                // Set the AdChoices icon to open the URL.
                val adChoicesUri = Uri.parse(nativeAd.privacyInformationIconClickThroughUrl)
                // The listener keeps this view so it can start the activity from its context.
                findViewById<AppCompatImageView>(ViewIds.adChoicesView).setOnClickListener(AdChoicesClickListener(this, adChoicesUri))

            } else {
                // Hide the AdChoices icon.
                findViewById<AppCompatImageView>(ViewIds.adChoicesView).visibility = View.GONE
            }
            return true
        }catch (ex:Exception){
            Log.e("NativeAdView", "save: ",ex)
            return false
        }
    }

    /**
     * Binds an InMobi [InMobiNative] to the view and updates the UI components with the ad's data.
     *
     * @param[nativeAd] The [InMobiNative] object containing the InMobi ad data to bind.
     * @return A [Boolean] indicating whether the binding was successful.
     */
    fun bindInMobiAd(nativeAd: InMobiNative): Boolean {
        // Passing false shows the main view container and hides the main image, as InMobi supplies
        // its own primary view.
        resetAdViews(false)
        try{
            // resetAdViews hid this layout, so it is shown again for InMobi.
            findViewById<FrameLayout>(ViewIds.adChoicesLayout).visibility = View.VISIBLE
            // Width is 160 dp rounded to pixels, for example 320 px at density 2.0.
            val inMobiPrimaryView = nativeAd.getPrimaryViewOfWidth(
                    context,
                    this,
                    findViewById<FrameLayout>(ViewIds.mainViewContainer),
                    ScreenMetrics.dpToPxRounded(160))
            // An earlier ad's primary view goes first; child 0 is the main image view.
            findViewById<FrameLayout>(ViewIds.mainViewContainer).let { it.removeViews(1, it.childCount - 1) }
            findViewById<FrameLayout>(ViewIds.mainViewContainer).addView(inMobiPrimaryView)

            findViewById<AppCompatImageView>(ViewIds.mainImageView).visibility = View.GONE

            findViewById<AppCompatTextView>(ViewIds.titleView).text = nativeAd.adTitle
            findViewById<AppCompatTextView>(ViewIds.bodyView).text = nativeAd.adDescription
            findViewById<AppCompatTextView>(ViewIds.ctaView).text = nativeAd.adCtaText

            Picasso.with(context)
                    .load(nativeAd.adIconUrl)
                    .into(findViewById<AppCompatImageView>(ViewIds.iconView))

            // CTA and icon clicks both report the click and open the landing page.
            findViewById<AppCompatTextView>(ViewIds.ctaView).setOnClickListener(InMobiClickListener(nativeAd))
            findViewById<AppCompatImageView>(ViewIds.iconView).setOnClickListener(InMobiIconClickListener(nativeAd))
            return true
        }catch (ex: Throwable){
            // This catches Throwable, so errors as well as exceptions become a false result.
            Log.e("NativeAdView", "save: ",ex)
            return false
        }
    }

    /**
     * Binds a Smaato [com.smaato.soma.nativead.NativeAd] to the view and updates the UI components with the ad's data.
     *
     * @param[ad] The [com.smaato.soma.nativead.NativeAd] object containing the Smaato ad data to bind.
     * @return A [Boolean] indicating whether the binding was successful.
     */
    fun bindSmaatoAd(ad: com.smaato.soma.nativead.NativeAd): Boolean {
        resetAdViews()
        // These two hides run outside the try, so they apply even if a later step throws.
        findViewById<AppCompatTextView>(ViewIds.ctaView).visibility = View.GONE
        findViewById<FrameLayout>(ViewIds.adChoicesLayout).visibility = View.GONE
        try{
            findViewById<AppCompatImageView>(ViewIds.mainImageView).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(ViewIds.titleView).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(ViewIds.bodyView).visibility = View.VISIBLE
            // Shows the CTA button that resetAdViews hid. This layout uses the button, not the CTA
            // text.
            findViewById<AppCompatButton>(ViewIds.ctaButtonView).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(ViewIds.iconView).visibility = View.VISIBLE

            // Called only after visibility is set. If it throws, the method returns false.
            ad.e()
            return true
        }catch (ex: Throwable){
            Log.e("NativeAdView", "save: ",ex)
            return false
        }
    }


    /**
     * Resets the ad views to their initial state.
     * Hides the ad choices icon and the CTA button, and restores the visibility of the main image view and container.
     * Also clears the click listeners from the view, the CTA and the icon.
     */
    private fun resetAdViews(showMainImage: Boolean = true) {
        // Hide the ad choices icon.
        findViewById<FrameLayout>(ViewIds.adChoicesLayout).visibility = View.GONE
        // Both AdChoices views are hidden. Only the Mopub and InMobi binds show one of them again.
        findViewById<AppCompatImageView>(ViewIds.adChoicesView).visibility = View.GONE

        // Hide the CTA button.
        findViewById<AppCompatButton>(ViewIds.ctaButtonView).visibility = View.GONE
        // Undoes the hide done by bindSmaatoAd, so other networks show the CTA text again.
        findViewById<AppCompatTextView>(ViewIds.ctaView).visibility = View.VISIBLE

        // Restore the main view container visibility.
        findViewById<FrameLayout>(ViewIds.mainViewContainer).visibility = if (!showMainImage) View.VISIBLE else View.GONE

        // Restore the main image view visibility.
        findViewById<AppCompatImageView>(ViewIds.mainImageView).visibility = if (!showMainImage) View.GONE else View.VISIBLE

        // Reset the click listeners.
        this.setOnClickListener(null)
        findViewById<AppCompatTextView>(ViewIds.ctaView).setOnClickListener(null)
        findViewById<AppCompatImageView>(ViewIds.iconView).setOnClickListener(null)
    }
}
