package com.pelrorex.schedules.library.ads.adapters

import com.pelrorex.schedules.library.ads.NativeAdHelper
import com.pelrorex.schedules.library.ads.NativeAdListener2
import com.pelvatix.ads.nativeplacement.k
import com.pelvatix.ads.nativeplacement.x
import com.pelvatix.ads.q

/**
 * Of the k.a_2 callbacks, only the failure overload does anything; it reports through
 * NativeAdHelper.notifyFailed.
 */
internal class VerizonBannerListener(private val ad: VerizonAdapter, private val listener: NativeAdListener2) : k.a_2 {
    override fun a(component: k?, source: String?, eventId: String?, arguments: MutableMap<String, Any>?) {}

    override fun a(component: k?) {}

    override fun a(bundle: x?) {}

    override fun a(component: k?, result: q?) {
        NativeAdHelper.notifyFailed(ad, listener, ad, "VerizonAdapter", result)
    }

}
