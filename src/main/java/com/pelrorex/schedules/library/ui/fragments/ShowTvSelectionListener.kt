/*
 * Applies a value chosen in the TV selection dialog. It stores the value in Settings.get.showTV,
 * saves, updates the fragment's TV label and logs the choice before refreshing the game list.
 */
package com.pelrorex.schedules.library.ui.fragments

import androidx.appcompat.widget.AppCompatTextView
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.ui.fragments.dialog.SelectionDialog
import com.pelrorex.schedules.library.utils.Analytics

class ShowTvSelectionListener internal constructor(private val fragment: SettingsFragment)
    : SelectionDialog.OnSelectionListener {
    override fun onSelect(value: String) {
        Settings.get.showTV = value
        Settings.save()
        // requireView throws if the fragment has no view when the selection arrives.
        fragment.requireView().findViewById<AppCompatTextView>(ViewIds.tvValue).setText(fragment.tvLabelId())
        Analytics.logSetting("Show TV", value)
        // When mainActivity is null the refresh is skipped.
        fragment.mainActivity?.refreshGameList()
    }
}
