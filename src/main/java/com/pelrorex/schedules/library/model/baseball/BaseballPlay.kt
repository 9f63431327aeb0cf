package com.pelrorex.schedules.library.model.baseball

import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.model.Team
import com.pelrorex.schedules.library.ui.fragments.gameplays.PlaysItem
import com.squareup.moshi.Json

/**
 * One play of an inning: its title, outs after it, the score when it scored, and its text.
 */
data class BaseballPlay(
    @Json(name = "tl") val title: String? = null,
    @Json(name = "o") val outs: Int? = null,
    @Json(name = "sc") val score: String? = null,
    @Json(name = "tx") val text: String? = null,
    @Json(name = "is") val isScore: Boolean = false,
    @Json(name = "tid") val teamId: Int? = null
) : PlaysItem {
    val team: Team?
        get() = teamId?.let { ScheduleCache.getTeamCache().get(it) }
}
