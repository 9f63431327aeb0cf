/*
 * Closes the alarm dialog fragment on any click, whichever view was clicked.
 */
package com.pelrorex.schedules.library.ui.fragments.dialog

import android.view.View

class DismissClickListener(private val fragment: GameAlarmDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.dismiss()
    }
}
