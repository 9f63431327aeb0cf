/*
 * When clicked, opens the feedback flow on the current sports activity, and does nothing if no
 * such activity is set.
 */
package com.pelrorex.schedules.library.utils

import android.view.View
import com.pelrorex.schedules.library.SportsApp

internal object BackgroundClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        SportsApp.app.currentSportsActivity?.apply {
            AppUtils.sendFeedback(this)
        }
    }
}
