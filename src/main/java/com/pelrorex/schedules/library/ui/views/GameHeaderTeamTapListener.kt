package com.pelrorex.schedules.library.ui.views

import android.view.View
import com.pelrorex.schedules.library.model.Team
import com.pelrorex.schedules.library.ui.activities.TeamActivity

internal class GameHeaderTeamTapListener(private val view: GameHeaderView, private val team: Team) : View.OnClickListener {
    /**
     * Opens the team screen for team.id using the header view's context.
     */
    override fun onClick(v: View) {
        TeamActivity.launch(team.id, view.context)
    }
}
