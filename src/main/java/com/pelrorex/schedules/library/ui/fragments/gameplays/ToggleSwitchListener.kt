/*
 * Switches the player stats tables when a toggle is selected: the home toggle shows only the home
 * table, the away toggle shows only the away table, and any other id hides both.
 */
package com.pelrorex.schedules.library.ui.fragments.gameplays

import android.view.View
import com.pelrorex.schedules.library.ui.ToggleView
import com.pelrorex.schedules.library.ui.views.ToggleSelectionListener
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class ToggleSwitchListener(private val fragment: PlayerStatsFragment) : ToggleSelectionListener {
    override fun onToggleSelected(view: ToggleView) {
        fragment.homeTable?.visibility   = when (view.id) { R.id.homeToggle -> View.VISIBLE; else -> View.GONE }
        fragment.awayTable?.visibility   = when (view.id) { R.id.awayToggle -> View.VISIBLE; else -> View.GONE }
    }
}
