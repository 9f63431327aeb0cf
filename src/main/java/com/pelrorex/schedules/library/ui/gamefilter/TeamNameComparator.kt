/*
 * Breaks ties of a wrapped comparator by team name. It uses fullName or name as showLongTeamNames
 * chooses, reading the setting on each comparison. This matches the label FilterItem gives a team.
 */
package com.pelrorex.schedules.library.ui.gamefilter

import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.model.Team

class TeamNameComparator<T>(val delegate: Comparator<T>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val result = delegate.compare(a, b)
        if (result == 0) {
            val aTeam = a as Team
            val aName = if (Settings.get.showLongTeamNames) aTeam.fullName else aTeam.name
            val bTeam = b as Team
            val bName = if (Settings.get.showLongTeamNames) bTeam.fullName else bTeam.name
            return compareValues(aName, bName)
        }
        return result
    }
}
