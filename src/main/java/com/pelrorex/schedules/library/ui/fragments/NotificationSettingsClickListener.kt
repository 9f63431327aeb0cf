/*
 * Forwards any click on the view it is attached to SettingsFragment.openNotificationSettings,
 * whichever view it is.
 */
package com.pelrorex.schedules.library.ui.fragments

import android.view.View

internal class NotificationSettingsClickListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.openNotificationSettings()
    }
}
