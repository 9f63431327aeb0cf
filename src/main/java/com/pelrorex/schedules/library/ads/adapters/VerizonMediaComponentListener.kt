/*
 * Receives the Verizon media component's events for one VerizonAdapter and reports them to the
 * NativeAdLoadListener given at construction.
 */
package com.pelrorex.schedules.library.ads.adapters

import com.pelrorex.schedules.library.ads.onNativeAdFailed
import com.pelrorex.schedules.library.ads.NativeAdLoadListener
import com.verizon.ads.nativeplacement.MediaComponent
import com.verizon.ads.nativeplacement.NativeComponentBundle
import com.verizon.ads.AdResult

/**
 * Of the MediaComponent.Listener callbacks, only the failure overload does anything; it reports through
 * onNativeAdFailed.
 */
internal class VerizonMediaComponentListener(private val adapter: VerizonAdapter, private val listener: NativeAdLoadListener) : MediaComponent.Listener {
    /**
     * Events, loads and ad requests are dropped, so this class never calls onAdLoaded.
     */
    override fun onEvent(component: MediaComponent?, source: String?, eventId: String?, arguments: MutableMap<String, Any>?) {}

    override fun onLoaded(component: MediaComponent?) {}

    override fun onAdRequested(bundle: NativeComponentBundle?) {}

    override fun onError(component: MediaComponent?, result: AdResult?) {
        // The adapter is both the receiver and an argument; the tag and the result, which may be
        // null, go along with the failure.
        adapter.onNativeAdFailed(listener, adapter, "VerizonAdapter", result)
    }

}
