package com.pelrorex.schedules.library.ui.fragments.dialog

import android.view.View

class ClearAllClickListener(private val fragment: GameAlarmDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // Every click goes to clearAllSwitches; the clicked view is ignored.
        fragment.clearAllSwitches()
    }
}
