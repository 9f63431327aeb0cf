/*
 * Selection handler for the radio setting: it stores and saves the chosen value, updates the
 * settings screen's label, logs the choice and, if a main activity is attached, refreshes its game
 * list.
 */
package com.pelrorex.schedules.library.ui.fragments

import androidx.appcompat.widget.AppCompatTextView
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.ui.fragments.dialog.SelectionDialog
import com.pelrorex.schedules.library.utils.Analytics

class ShowRadioListener(private val fragment: SettingsFragment) : SelectionDialog.OnSelectionListener {
    override fun onSelect(value: String) {
        Settings.get.showRadio = value
        Settings.save()
        // requireView() throws if the fragment has no view when the choice arrives.
        fragment.requireView().findViewById<AppCompatTextView>(ViewIds.radioValue).setText(fragment.radioLabelId())
        Analytics.logSetting("Show Radio", value)
        fragment.mainActivity?.refreshGameList()
    }
}
