/*
 * Forwards any click on the attached view to SettingsFragment.showThemeColorDialog, whichever view
 * it is.
 */
package com.pelrorex.schedules.library.ui.fragments

import android.view.View

internal class ThemeColorClickListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.showThemeColorDialog()
    }
}
