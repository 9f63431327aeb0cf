package com.pelrorex.schedules.library.model.baseball

import com.squareup.moshi.Json

/**
 * The current at-bat: pitcher, batter and the batter on deck.
 */
data class BaseballPlaysStatus(
    @Json(name = "p") val pitcher: AtPlate? = null,
    @Json(name = "b") val batter: AtPlate? = null,
    @Json(name = "d") val onDeck: AtPlate? = null
)
