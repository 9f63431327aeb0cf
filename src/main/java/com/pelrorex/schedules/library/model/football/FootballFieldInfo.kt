/*
 * Read by Moshi; the team id and yard counts may be absent, while the flags default to false.
 */
package com.pelrorex.schedules.library.model.football

import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.model.Team
import com.squareup.moshi.Json

/**
 * The drive drawn on the football field.
 */
data class FootballFieldInfo(
    @Json(name = "hf") val hideField: Boolean = false,
    @Json(name = "tm") val possessionTeamId: Int? = null,
    @Json(name = "td") val isTouchdown: Boolean = false,
    @Json(name = "ag") val isAndGoal: Boolean = false,
    @Json(name = "ys") val yardsFromGoalStart: Int? = null,
    @Json(name = "ye") val yardsFromGoalEnd: Int? = null,
    @Json(name = "tg") val yardsToGo: Int? = null
) {
    /**
     * Looked up in the team cache on each read; null when no possession team id was sent.
     */
    val possessionTeam: Team?
        get() = possessionTeamId?.let { ScheduleCache.getTeamCache().get(it) }
}
