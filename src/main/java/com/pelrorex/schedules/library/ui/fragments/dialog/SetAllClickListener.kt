package com.pelrorex.schedules.library.ui.fragments.dialog

import android.view.View

class SetAllClickListener(private val fragment: GameAlarmDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // Every click goes to setAllSwitchesOn; the clicked view is ignored.
        fragment.setAllSwitchesOn()
    }
}
