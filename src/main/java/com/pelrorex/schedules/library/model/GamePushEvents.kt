package com.pelrorex.schedules.library.model

/**
 * Push topics for game events other than the start reminders of GamePushStart.
 */
enum class GamePushEvents(override val pushKey: String) : GamePush {
    Score("game_score_"), End("game_end_"), Period("game_period_"), Overtime("game_overtime_"), Close("game_close_")
}
