/*
 * Whenever the view it is set on is clicked, reports an InMobi native ad click and opens its
 * landing page.
 */
package com.pelrorex.schedules.library.ui.views.ad

import android.view.View
import com.inmobi.ads.InMobiNative

internal class InMobiClickListener(private val nativeAd: InMobiNative) : View.OnClickListener {

    override fun onClick(view: View) {
        nativeAd.reportAdClickAndOpenLandingPage()
    }
}
