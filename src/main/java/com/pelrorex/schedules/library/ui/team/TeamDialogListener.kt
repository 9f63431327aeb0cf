/*
 * Shows the game-alarm dialog for one team, hosted by the adapter's main activity.
 */
package com.pelrorex.schedules.library.ui.team

import android.view.View
import com.pelrorex.schedules.library.model.Team
import com.pelrorex.schedules.library.ui.fragments.dialog.GameAlarmDialogFragment

class TeamDialogListener(
        private val adapter: TeamAlertsFragment.TeamAlertsAdapter,
        private val team : Team) : View.OnClickListener {

    override fun onClick(view: View) {
        GameAlarmDialogFragment.createForTeam(team).let {
            // With no activity available the click returns early; the dialog's tag is its class
            // name.
            it.show(adapter.mainActivity?.supportFragmentManager ?: return, it.javaClass.simpleName)
        }
    }
}
