package com.pelrorex.schedules.library.ads.adapters

import android.util.Log
import com.smaato.soma.ErrorCode
import com.smaato.soma.La
import com.smaato.soma.c_2
import com.smaato.soma.d_2
import com.pelrorex.schedules.library.ads.AdCoordinator
import com.pelrorex.schedules.library.ads.NativeAdHelper
import com.pelrorex.schedules.library.ads.NativeAdListener2
import kotlin.jvm.internal.Ref

/**
 * Each instance handles one native request but shares loadCount with the other requests from the
 * same loadAd call.
 */
internal class SmaatoNativeListener(private val adapter: SmaatoAdapter, private val loadCount: Ref.IntRef, private val listener: NativeAdListener2): d_2 {

    override fun a(mediator: c_2, la: La?) {
        if (la?.j() == ErrorCode.NO_ERROR) {
            // Only successes are counted. The equality check fires once, on the request that
            // completes the rotation.
            loadCount.element++
            if (loadCount.element == AdCoordinator.shared.rotationLength) {
                Log.e("SmaatoAdapter", "requestNativeAd loaded")
                listener.onAdFailed(adapter)
            }
        } else {
            // Any other error code, or a null result, goes to notifyFailed along with that code.
            NativeAdHelper.notifyFailed(adapter, listener, adapter, "SmaatoAdapter", la?.j())
        }
    }

}
