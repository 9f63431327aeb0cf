/*
 * Maps a tapped navigation drawer item to the fragment class MainActivity should show. It is
 * packaged as a Runnable, so the caller decides when the switch happens.
 */
package com.pelrorex.schedules.library.ui.activities

import android.view.MenuItem
import com.pelrorex.schedules.library.ui.fragments.GameListFragment
import com.pelrorex.schedules.library.ui.fragments.NewsFragment
import com.pelrorex.schedules.library.ui.fragments.SettingsFragment
import com.pelrorex.schedules.library.ui.fragments.StandingsFragment
import com.pelrorex.schedules.library.ui.stats.PlayerStatsLeadersFragment
import com.pelrorex.schedules.library.ui.team.TeamAlertsFragment
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class DrawerItemNavigationTask(private val activity: MainActivity, private val menuItem: MenuItem): Runnable {
  override fun run() {
    // Any item id without its own branch falls to the else case and opens GameListFragment, so a
    // new drawer entry needs its own branch here or it will land on the game list.
    activity.showFragment(when(menuItem.itemId) {
      R.id.drawer_settings -> SettingsFragment::class.java
      R.id.drawer_standings -> StandingsFragment::class.java
      R.id.drawer_stats -> PlayerStatsLeadersFragment::class.java
      R.id.drawer_news -> NewsFragment::class.java
      R.id.drawer_team_alerts -> TeamAlertsFragment::class.java
      else -> GameListFragment::class.java
    })
  }
}
