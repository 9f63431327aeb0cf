/*
 * Handles clicks on a team's favorite control. It flips the team's favorite state and rebinds
 * every row of the alerts list, without re-sorting it. If the clicked view is a TeamFavoriteView,
 * its marker is updated as well.
 */
package com.pelrorex.schedules.library.ui.team

import android.view.View
import com.pelrorex.schedules.library.model.Team
import com.pelrorex.schedules.library.model.TeamFavorites
import com.pelrorex.schedules.library.ui.views.TeamFavoriteView

class FavoriteToggleListener(
        private val adapter: TeamAlertsFragment.TeamAlertsAdapter,
        private val team : Team)
    : View.OnClickListener {

    override fun onClick(view: View) {
        TeamFavorites.toggle(team)
        adapter.notifyDataSetChanged()
        (view as? TeamFavoriteView)?.setFavorite(team.isFavorite())
    }
}
