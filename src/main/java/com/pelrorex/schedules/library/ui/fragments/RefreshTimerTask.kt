/*
 * Timer callback that refetches the fragment's games on each scheduled run.
 */
package com.pelrorex.schedules.library.ui.fragments

import java.util.TimerTask

class RefreshTimerTask(private val gameListFragment: GameListFragment) : TimerTask() {

    override fun run() {
        gameListFragment.fetchGames()
    }
}
