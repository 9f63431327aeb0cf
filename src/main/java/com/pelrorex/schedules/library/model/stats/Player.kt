package com.pelrorex.schedules.library.model.stats

import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.model.Team

/**
 * The player a stat row belongs to. The team is looked up in the team cache by id.
 */
data class Player(
    val labelForTable: String? = null,
    val teamId: Int? = null
) {
    val team: Team?
        get() = teamId?.let { ScheduleCache.getTeamCache().get(it) }
}
