/*
 * Feeds the sticky-header layout manager the schedule fragment's current item list, read fresh on
 * each call so rebuilt lists show up.
 */
package com.pelrorex.schedules.library.ui.team

import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler
import com.pelrorex.schedules.library.ui.fragments.GameListFragment

internal class ScheduleItemsProvider(internal val fragment: TeamScheduleFragment) : StickyHeaderHandler {
    override fun getAdapterData(): List<GameListFragment.ListItem> {
        return fragment.items
    }
}
