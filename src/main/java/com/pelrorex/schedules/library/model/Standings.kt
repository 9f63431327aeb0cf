/*
 * Holds one standings table with a required title plus an optional rank flag and rows, under keys
 * t, hr and r.
 */
package com.pelrorex.schedules.library.model

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class Standings (
	@param:Json(name = "t") val title: String,
	@param:Json(name = "hr") val hasRanks: Boolean?,
	@param:Json(name = "r") val rows: List<StandingsRow>?
)
