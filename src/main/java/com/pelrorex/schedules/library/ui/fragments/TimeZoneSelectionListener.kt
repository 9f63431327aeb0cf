/*
 * Applies a time zone chosen in the selection dialog by writing it to Settings.get.timeZone,
 * logging it to Analytics and asking the fragment to refresh the main activity.
 */
package com.pelrorex.schedules.library.ui.fragments

import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.ui.fragments.dialog.SelectionDialog
import com.pelrorex.schedules.library.utils.Analytics

class TimeZoneSelectionListener internal constructor(private val fragment: SettingsFragment)
    : SelectionDialog.OnSelectionListener {
    override fun onSelect(value: String) {
        Settings.get.timeZone  = value
        Analytics.logSetting("Time Zone", value)
        fragment.refreshMainActivity()
    }
}
