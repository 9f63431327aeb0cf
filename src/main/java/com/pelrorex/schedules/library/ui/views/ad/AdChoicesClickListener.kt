package com.pelrorex.schedules.library.ui.views.ad

import android.content.Intent
import android.net.Uri
import android.view.View

/**
 * This class implements the View.OnClickListener interface and is responsible for handling click events on the AdChoices icon.
 * It opens the AdChoices URL when the icon is clicked.
 *
 * @param[adView] The NativeAdView instance associated with the ad.
 * @param[uri] The URI of the AdChoices URL.
 */
internal class AdChoicesClickListener(
        private val adView: NativeAdView,
        private val uri: Uri
) : View.OnClickListener {
    /**
     * Opens the URI with ACTION_VIEW from the ad view's context. If no app handles it,
     * startActivity throws ActivityNotFoundException.
     */
    override fun onClick(view: View) {
        // Open the AdChoices URL.
        adView.context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
