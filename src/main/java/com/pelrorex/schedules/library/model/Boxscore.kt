/*
 * A game's box score, read by Moshi from short JSON keys; any part may be absent.
 */
package com.pelrorex.schedules.library.model

import com.squareup.moshi.Json

data class Boxscore(
    @Json(name = "ls") val linescore: List<LinescoreColumn>? = null,
    @Json(name = "gs") val gameStats: List<ComparisonRow>? = null,
    @Json(name = "ap") val awayPlayerStats: List<PlayerStatRow>? = null,
    @Json(name = "hp") val homePlayerStats: List<PlayerStatRow>? = null
) {
    /**
     * True if either side has player rows; a null list counts as empty.
     */
    val hasPlayerStats: Boolean
        get() = !awayPlayerStats.isNullOrEmpty() || !homePlayerStats.isNullOrEmpty()
}
