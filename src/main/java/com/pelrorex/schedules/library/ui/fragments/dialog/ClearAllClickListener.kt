package com.pelrorex.schedules.library.ui.fragments.dialog

import android.view.View

class SaveClickListener(private val fragment: GameAlarmDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // Every click goes to clearPushSwitches; the clicked view is ignored.
        fragment.clearAllSwitches()
    }
}
