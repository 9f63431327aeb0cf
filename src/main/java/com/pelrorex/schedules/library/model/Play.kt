package com.pelrorex.schedules.library.model

import com.squareup.moshi.Json

/**
 * A play of the "p", "s" and "pe" lists of GamePlays.
 */
data class Play(
    @Json(name = "tl") val title: String? = null,
    @Json(name = "tx") val text: String? = null,
    @Json(name = "tid") val teamId: Int? = null
)
