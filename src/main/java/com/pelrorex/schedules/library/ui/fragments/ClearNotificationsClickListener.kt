/*
 * Forwards any click on the attached view to SettingsFragment.showClearNotificationsDialog,
 * whichever view it is.
 */
package com.pelrorex.schedules.library.ui.fragments

import android.view.View

internal class ClearNotificationsClickListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.showClearNotificationsDialog()
    }
}
