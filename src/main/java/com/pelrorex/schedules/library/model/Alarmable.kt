package com.pelrorex.schedules.library.model

/**
 * Something an alarm can be set for: a game ("game_<id>") or a team ("team_<id>").
 */
interface Alarmable {
    val alarmId: String
}
