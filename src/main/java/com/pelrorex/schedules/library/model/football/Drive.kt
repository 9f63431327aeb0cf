package com.pelrorex.schedules.library.model.football

import com.pelrorex.schedules.library.ui.fragments.gameplays.HeaderItem
import com.squareup.moshi.Json

/**
 * A drive: its title and its plays.
 */
data class Drive(
    @Json(name = "tl") val title: String? = null,
    @Json(name = "p") val plays: List<FootballPlay>? = null
) : HeaderItem
