/*
 * Counts successful Smaato native responses in a counter shared by all requests of one loadAd
 * call, and reports loaded when the count reaches AdCoordinator.rotationLength.
 */
package com.pelrorex.schedules.library.ads.adapters

import android.util.Log
import com.smaato.soma.ErrorCode
import com.smaato.soma.AdDownloaderInterface
import com.smaato.soma.AdListenerInterface
import com.smaato.soma.ReceivedBannerInterface
import com.pelrorex.schedules.library.ads.AdCoordinator
import com.pelrorex.schedules.library.ads.onNativeAdFailed
import com.pelrorex.schedules.library.ads.NativeAdLoadListener
import kotlin.jvm.internal.Ref

internal class SmaatoNativeListener(private val adapter: SmaatoAdapter, private val loadCount: Ref.IntRef, private val listener: NativeAdLoadListener): AdListenerInterface {

    override fun onReceiveAd(mediator: AdDownloaderInterface, la: ReceivedBannerInterface?) {
        if (la?.errorCode == ErrorCode.NO_ERROR) {
            loadCount.element++
            if (loadCount.element == AdCoordinator.rotationLength) {
                Log.e("SmaatoAdapter", "requestNativeAd loaded")
                listener.onAdLoaded(adapter)
            }
        } else {
            // Any other error code, or a null result, goes to onNativeAdFailed along with that code.
            adapter.onNativeAdFailed(listener, adapter, "SmaatoAdapter", la?.errorCode)
        }
    }

}
