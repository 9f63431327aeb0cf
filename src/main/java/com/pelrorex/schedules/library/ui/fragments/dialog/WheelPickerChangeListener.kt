/*
 * Refreshes the fragment's game start text whenever the wheel picker's selection changes, ignoring
 * the picked data and position.
 */
package com.pelrorex.schedules.library.ui.fragments.dialog

import com.aigestudio.wheelpicker.WheelPicker

internal class WheelPickerChangeListener(private val fragment: GameAlarmDialogFragment) : WheelPicker.OnItemSelectedListener {
    /**
     * Callback on Wheel Picker selection change.
     */
    override fun onItemSelected(picker: WheelPicker, data: Any?, position: Int) {
        fragment.updateGameStartText()
    }
}
