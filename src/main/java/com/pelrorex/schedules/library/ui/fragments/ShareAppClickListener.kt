/*
 * Forwards any click on the attached view to SettingsFragment.shareApp, whichever view it is.
 */
package com.pelrorex.schedules.library.ui.fragments

import android.view.View

internal class ShareAppClickListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.shareApp()
    }
}
