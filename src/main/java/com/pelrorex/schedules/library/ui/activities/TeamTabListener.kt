/*
 * Logs each tab selection on the team screen together with the team; reselecting and unselecting a
 * tab do nothing.
 */
package com.pelrorex.schedules.library.ui.activities

import com.google.android.material.tabs.TabLayout
import com.pelrorex.schedules.library.model.Team
import com.pelrorex.schedules.library.utils.Analytics

internal class TeamTabListener(val team: Team): TabLayout.OnTabSelectedListener {
  override fun onTabReselected(tab: TabLayout.Tab) {
  }

  override fun onTabUnselected(tab: TabLayout.Tab) {

  }

  override fun onTabSelected(tab: TabLayout.Tab) {
    // Tab text comes from TeamPagerAdapter's page titles; a null text is logged as an empty
    // string.
    Analytics.logTeamViewTab(team, tab.text ?: "")

  }
}
