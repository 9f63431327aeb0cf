package com.pelrorex.schedules.library.model

import com.squareup.moshi.Json

/**
 * One team's place in a poll.
 */
data class Rank(
    @Json(name = "t") val teamId: Int = 0,
    @Json(name = "r") val rank: Int = 0
)
