/*
 * Fades the info view out over 300 ms and hides it when the animation ends.
 */
package com.pelrorex.schedules.library.ui.views

import android.view.View

internal class InfoViewDismissListener(internal val infoView: InfoView) : View.OnClickListener {
    override fun onClick(v: View) {
        // The listener is detached first, so repeat taps cannot restart the fade.
        v.setOnClickListener(null)
        infoView.animate().alpha(0f).setDuration(300L).withEndAction(InfoViewHideRunnable(this)).start()
    }
}
