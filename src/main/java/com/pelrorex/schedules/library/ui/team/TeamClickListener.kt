/*
 * Opens the team screen for this row's team, launched with the clicked view's context.
 */
package com.pelrorex.schedules.library.ui.team

import android.view.View
import com.pelrorex.schedules.library.model.Team
import com.pelrorex.schedules.library.ui.activities.TeamActivity

class TeamClickListener(private val team: Team): View.OnClickListener {

    override fun onClick(view: View) {
        TeamActivity.launch(team.id, view.context)
    }
}
