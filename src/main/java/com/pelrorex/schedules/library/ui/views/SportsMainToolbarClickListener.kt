/*
 * Forwards a toolbar click to the main activity's game filter; nothing happens when
 * getMainActivity returns null.
 */
package com.pelrorex.schedules.library.ui.views

import android.view.View

internal class SportsMainToolbarClickListener(private val toolbar: SportsMainToolbar) : View.OnClickListener {
    override fun onClick(v: View) {
        SportsMainToolbar.getMainActivity(toolbar)?.openGameFilter()
    }
}
