package com.pelrorex.schedules.library.ui.fragments.dialog

import android.view.View

class ReminderClickListener(private val fragment: GameAlarmDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // Every click goes to triggerSetAllOn; the clicked view is ignored.
        fragment.setAllSwitchesOn()
    }
}
