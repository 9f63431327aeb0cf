/*
 * End action for the dismiss fade, which takes the faded info view out of layout with GONE.
 */
package com.pelrorex.schedules.library.ui.views

import android.view.View

internal class InfoViewHideRunnable(private val owner: InfoViewDismissListener) : Runnable {
    override fun run() {
        owner.infoView.visibility = View.GONE
    }
}
