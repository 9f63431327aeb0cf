/*
 * Forwards any click on the attached view to SettingsFragment.showRadioDialog, whichever view it
 * is.
 */
package com.pelrorex.schedules.library.ui.fragments

import android.view.View

internal class RadioClickListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.showRadioDialog()
    }
}
