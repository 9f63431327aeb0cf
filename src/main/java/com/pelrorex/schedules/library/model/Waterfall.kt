package com.pelrorex.schedules.library.model

import com.pelrorex.schedules.library.ads.AdCoordinator
import com.pelrorex.schedules.library.ads.AdNetwork
import com.pelrorex.schedules.library.ads.Banner
import com.pelrorex.schedules.library.ads.BannerAd
import com.pelrorex.schedules.library.ads.NativeAd

/**
 * An ad waterfall from the server's "wf" map: the percent of users that get it, and its ad
 * network keys in order. Unknown keys are left out of ads.
 */
class Waterfall(val percent: Int = 0, val keys: List<String> = emptyList()) {

    val ads: List<AdNetwork>
        get() = keys.mapNotNull { AdCoordinator.findAdType(it) }.map { if (it is Banner) BannerAd(it) else NativeAd(it as com.pelrorex.schedules.library.ads.Native) }
}
