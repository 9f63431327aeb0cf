/*
 * Forwards any click on the attached view to SettingsFragment.showTvDialog, whichever view it is.
 */
package com.pelrorex.schedules.library.ui.fragments

import android.view.View

internal class ShowTvClickListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.showTvDialog()
    }
}
