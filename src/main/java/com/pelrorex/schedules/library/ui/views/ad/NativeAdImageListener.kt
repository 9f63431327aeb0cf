/*
 * Fills the ad view's main and icon image views once a native ad's images have loaded. Each image
 * item is matched on its type string and its bitmap goes into the view found by id.
 */
package com.pelrorex.schedules.library.ui.views.ad

import androidx.appcompat.widget.AppCompatImageView
import com.mobfox.sdk.nativeads.ImageItem
import com.mobfox.sdk.nativeads.NativeAd
import com.pelrorex.schedules.library.ViewIds

internal class NativeAdImageListener(private val view: NativeAdView) : NativeAd.ImagesLoadedListener {
    override fun onImagesLoaded(ad: NativeAd) {
        // An ad with no image list leaves both views unchanged.
        val images = ad.images ?: return
        for (image: ImageItem in images) {
            // Items with a null type are skipped, and so are items whose type is not listed.
            when (image.type ?: continue) {
                "mainImage", "main" -> view.findViewById<AppCompatImageView>(ViewIds.mainImageView)
                    .setImageBitmap(image.img)
                "icon" -> view.findViewById<AppCompatImageView>(ViewIds.iconView)
                    .setImageBitmap(image.img)
            }
        }
    }
}
