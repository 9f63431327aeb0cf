package com.pelrorex.schedules.library.model.baseball

import com.squareup.moshi.Json

/**
 * The diamond of a live game: inning text, count text and the occupied bases.
 */
data class BaseballFieldInfo(
    @Json(name = "i") val inning: String? = null,
    @Json(name = "c") val count: String? = null,
    @Json(name = "r1") val runnerOnFirst: Boolean = false,
    @Json(name = "r2") val runnerOnSecond: Boolean = false,
    @Json(name = "r3") val runnerOnThird: Boolean = false
)
