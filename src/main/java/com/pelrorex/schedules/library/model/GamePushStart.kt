/*
 * Four game-start push choices, each pairing a push key with minutes.
 */
package com.pelrorex.schedules.library.model

enum class GamePushStart(override val pushKey: String, val minutes: Int) : GamePush {
  Start0("game_start_0_", 0), Start10("game_start_10_", 10), Start30("game_start_30_", 30), Start60("game_start_60_", 60);

  companion object {

    /**
     * Any unlisted value, such as 15, falls back to Start10.
     */
    fun forMinutes(minutes: Int): GamePushStart {
      return values().firstOrNull { it.minutes == minutes } ?: Start10
    }

  }

}
