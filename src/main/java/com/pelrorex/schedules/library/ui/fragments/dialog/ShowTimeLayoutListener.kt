/*
 * On any click, reveals the time layout in the fragment's dialog and turns the game start switch
 * on.
 */
package com.pelrorex.schedules.library.ui.fragments.dialog

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.SwitchCompat
import com.pelrorex.schedules.library.ViewIds

class ShowTimeLayoutListener(private val fragment: GameAlarmDialogFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        // Requires the fragment's dialog to exist; the lookup throws otherwise.
        val timeLayout = fragment.dialog.findViewById<FrameLayout>(ViewIds.timeLayout)
        timeLayout.visibility = View.VISIBLE

        val gameStartSwitch = fragment.dialog.findViewById<SwitchCompat>(ViewIds.gameStartSwitch)
        // If the switch was off, this notifies its checked-change listener just as a user toggle
        // would.
        gameStartSwitch.isChecked = true
    }
}
