/*
 * Sorts the team equal to ScheduleCache.getFavoriteTeam() ahead of all others. Every other pair
 * compares as equal, which leaves their order to the wrapping comparators.
 */
package com.pelrorex.schedules.library.ui.gamefilter

import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.model.Team

class SelectedTeamComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val aSelected = (a as Team) == ScheduleCache.getFavoriteTeam()
        val bSelected = (b as Team) == ScheduleCache.getFavoriteTeam()
        return compareValues(bSelected, aSelected)
    }
}
