/*
 * Toggles the team's favorite state and redraws the toolbar favorite icon at once, with the same
 * drawable choice as TeamActivity.onCreate and onLoad.
 */
package com.pelrorex.schedules.library.ui.activities

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.model.Team
import com.pelrorex.schedules.library.model.TeamFavorites
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

internal class TeamFavoriteClickListener(private val activity: TeamActivity, private val team: Team): View.OnClickListener {
  override fun onClick(view: View?) {
    TeamFavorites.toggle(team)
    // isFavorite is read after toggle, so the icon shows the state just set; reading it before the
    // toggle would show the old one.
    activity.findViewById<AppCompatImageView>(ViewIds.toolbarFavoriteIcon).setImageDrawable(
      AppCompatResources.getDrawable(activity,
        if (team.isFavorite()) R.drawable.titlebar_favorite_highlighted else R.drawable.titlebar_favorite))

  }
}
