package com.pelrorex.schedules.library.model

import com.squareup.moshi.JsonClass

/**
 * The bundled league file: the league with all its conferences, divisions, teams and games.
 */
@JsonClass(generateAdapter = true)
data class Schedule(
    val league: League,
    val conferences: List<Conference>,
    val divisions: List<Division>,
    val teams: List<Team>,
    val games: List<Game>
)
