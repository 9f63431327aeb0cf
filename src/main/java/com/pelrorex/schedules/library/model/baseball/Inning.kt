package com.pelrorex.schedules.library.model.baseball

import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.model.Team
import com.pelrorex.schedules.library.ui.fragments.gameplays.HeaderItem
import com.squareup.moshi.Json

/**
 * Half an inning, e.g. "Top 3rd", with the batting team and its plays.
 */
data class Inning(
    @Json(name = "dl") val displayLong: String = "",
    @Json(name = "tid") val teamId: Int? = null,
    @Json(name = "p") val plays: List<BaseballPlay>? = null
) : HeaderItem {
    val team: Team?
        get() = teamId?.let { ScheduleCache.getTeamCache().get(it) }
}
