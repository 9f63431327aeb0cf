package com.pelrorex.schedules.library.ads.adapters

import com.pelrorex.schedules.library.ads.AdCoordinator
import com.pelrorex.schedules.library.ads.NativeAdHelper
import com.pelrorex.schedules.library.ads.NativeAdListener2
import com.pelvatix.ads.nativeplacement.k
import com.pelvatix.ads.nativeplacement.v
import com.pelvatix.ads.q

internal class VerizonNativeListener(private val ad: VerizonAdapter, private val nativeAds: MutableList<k>, private val listener: NativeAdListener2)  : v.g {
    override fun a(placement: v?, count: Int) {}

    override fun a(placement: v?, start: Int, count: Int) {}

    override fun a(placement: v?, result: q?) {
        NativeAdHelper.notifyFailed(ad, listener, ad, "VerizonAdapter", result)
    }

    /**
     * Once failedFlag is set, later components are dropped so a failed load is not reported again.
     */
    override fun a(placement: v?, component: k?) {
        if (ad.failedFlag.get()) {
            return
        }
        if (component != null) {
            nativeAds.add(component)
            // Delivery happens once, when the list reaches rotationLength; if fewer arrive,
            // nothing is delivered here.
            if (nativeAds.size == AdCoordinator.shared.rotationLength) {
                // signal done
                ad.nativeAds = nativeAds
                listener.onAdFailed(ad)
            }
        } else {
            NativeAdHelper.notifyFailed(ad, listener, ad, "VerizonAdapter")
        }
    }

}
