/*
 * Forwards any click on the attached view to SettingsFragment.toggleDarkTheme, whichever view it
 * is.
 */
package com.pelrorex.schedules.library.ui.fragments

import android.view.View

internal class DarkThemeClickListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.toggleDarkTheme()
    }
}
