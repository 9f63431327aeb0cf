/*
 * Click handler set on each team row by StandingsRowView.bind. It opens the team screen for the
 * bound team id, using the row view's context.
 */
package com.pelrorex.schedules.library.ui.standings

import android.view.View
import com.pelrorex.schedules.library.model.Team
import com.pelrorex.schedules.library.ui.activities.TeamActivity

internal class TeamClickListener(private val team: Team, private val rowView: StandingsRowView): View.OnClickListener {

    override fun onClick(view: View) {
        TeamActivity.launch(team.id, rowView.context)
    }
}
