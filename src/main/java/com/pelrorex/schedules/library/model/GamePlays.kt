package com.pelrorex.schedules.library.model

import com.pelrorex.schedules.library.model.baseball.BaseballPlaysStatus
import com.pelrorex.schedules.library.model.baseball.Inning
import com.pelrorex.schedules.library.model.football.Drive
import com.pelrorex.schedules.library.model.football.FootballPlay
import com.squareup.moshi.JsonClass

/**
 * A game's plays. Baseball uses innings (all plays), baseballScores (scoring plays by inning)
 * and baseballPlaysStatus (the current at-bat).
 */
@JsonClass(generateAdapter = true)
data class GamePlays(
    val plays: List<Play>? = null,
    val scores: List<Play>? = null,
    val penaltyPlays: List<Play>? = null,
    val drives: List<Drive>? = null,
    val footballScores: List<FootballPlay>? = null,
    val innings: List<Inning>? = null,
    val baseballScores: List<Inning>? = null,
    val baseballPlaysStatus: BaseballPlaysStatus? = null
)
