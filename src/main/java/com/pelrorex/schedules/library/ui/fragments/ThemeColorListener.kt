/*
 * Selection handler for theme color: it assigns the chosen value to Settings.get.themeColorValue,
 * logs it and has the settings fragment refresh the main activity.
 */
package com.pelrorex.schedules.library.ui.fragments

import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.ui.fragments.dialog.SelectionDialog
import com.pelrorex.schedules.library.utils.Analytics

class ThemeColorListener(private val fragment: SettingsFragment) : SelectionDialog.OnSelectionListener {
    override fun onSelect(value: String) {
        Settings.get.themeColorValue = value
        Analytics.logSetting("Theme Color", value)
        fragment.refreshMainActivity()
    }
}
