/*
 * Logs which tab of the game screen the user selects; reselecting and unselecting a tab do
 * nothing.
 */
package com.pelrorex.schedules.library.ui.activities

import com.google.android.material.tabs.TabLayout
import com.pelrorex.schedules.library.utils.Analytics

class GameTabListener(val activity: GameActivity): TabLayout.OnTabSelectedListener {
  override fun onTabReselected(tab: TabLayout.Tab) {

  }

  override fun onTabUnselected(tab: TabLayout.Tab) {

  }

  override fun onTabSelected(tab: TabLayout.Tab) {
    // A tab with no text is still logged, with an empty label.
    Analytics.logGameViewTab(activity.game, tab.text ?: "")
  }
}
