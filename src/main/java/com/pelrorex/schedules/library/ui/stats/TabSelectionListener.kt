/*
 * Stores the newly selected tab position in the fragment field for the active mode. Reselection
 * and unselection are ignored.
 */
package com.pelrorex.schedules.library.ui.stats

import com.google.android.material.tabs.TabLayout
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.ui.views.SportsTabLayout

class TabSelectionListener(private val fragment: PlayerStatsLeadersFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        if (ScheduleCache.isPlayerPicsEnabled()) {
            // The position is read from the tab layout view, not from the tab argument.
            // requireView throws if the fragment has no view.
            fragment.playerTabIndex = fragment.requireView().findViewById<SportsTabLayout>(ViewIds.tabLayout).selectedTabPosition
        } else {
            fragment.teamTabIndex = fragment.requireView().findViewById<SportsTabLayout>(ViewIds.tabLayout).selectedTabPosition
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }
}
