/*
 * Serves Facebook native banner ads that load as a batch, where every listener in the batch shares
 * loadedAds. Each success appends this listener's own ad, and an error from any single ad goes to
 * the shared failure helper. Click, impression and media callbacks do nothing.
 */
package com.pelrorex.schedules.library.ads.adapters

import android.util.Log
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.pelrorex.schedules.library.ads.AdCoordinator
import com.pelrorex.schedules.library.ads.NativeAdLoadListener
import com.pelrorex.schedules.library.ads.onNativeAdFailed

class FacebookNativeAdListener(
    private val adapter: FacebookAdapter,
    private val loadedAds: MutableList<NativeBannerAd>,
    private val nativeBannerAd: NativeBannerAd,
    private val listener: NativeAdLoadListener
) : NativeAdListener {

    override fun onAdLoaded(ad: Ad?) {
        loadedAds.add(nativeBannerAd)
        // Because of >=, each success past the threshold hands the list over and reports again;
        // e.g. with rotationLength 3 the third success reports, and so would a fourth.
        if (loadedAds.size >= AdCoordinator.rotationLength) {
            adapter.nativeAds = loadedAds
            Log.e("FacebookAdapter", "ADS LOADED")
            listener.onAdLoaded(adapter)
        }
    }

    override fun onError(ad: Ad?, e: AdError?) {
        Log.w("FacebookAdapter", "onError ${e?.errorCode} ${e?.errorMessage}")
        adapter.onNativeAdFailed(listener, adapter, "FacebookAdapter")
    }

    override fun onAdClicked(ad: Ad?) {}
    override fun onLoggingImpression(ad: Ad?) {}
    override fun onMediaDownloaded(ad: Ad?) {}
}
