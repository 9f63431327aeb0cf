/*
 * Set on the ad icon; each click reports the InMobi ad click and opens its landing page.
 */
package com.pelrorex.schedules.library.ui.views.ad

import android.view.View
import com.inmobi.ads.InMobiNative

internal class InMobiIconClickListener(private val nativeAd: InMobiNative) : View.OnClickListener {

    override fun onClick(view: View) {
        nativeAd.reportAdClickAndOpenLandingPage()
    }
}
