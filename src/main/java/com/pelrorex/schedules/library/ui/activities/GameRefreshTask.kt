/*
 * TimerTask that re-fetches the game on GameActivity each time it fires, on the Timer's own thread
 * rather than the UI thread.
 */
package com.pelrorex.schedules.library.ui.activities

import java.util.TimerTask

class GameRefreshTask(private val activity: GameActivity) : TimerTask() {
  override fun run() {
    activity.fetchGame()
  }
}
