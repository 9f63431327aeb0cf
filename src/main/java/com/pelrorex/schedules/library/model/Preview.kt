/*
 * Pre-game player stat rows for each side, under the same keys as Boxscore.
 */
package com.pelrorex.schedules.library.model

import com.squareup.moshi.Json

data class Preview(
    @Json(name = "ap") val awayPlayerStats: List<PlayerStatRow>? = null,
    @Json(name = "hp") val homePlayerStats: List<PlayerStatRow>? = null
)
