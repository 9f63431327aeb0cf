/*
 * Shows the matchup fragment's home table only when the toggle with id homeToggle is selected, and
 * the away table only when awayToggle is; any other id hides both tables, and tables that are
 * still null are skipped.
 */
package com.pelrorex.schedules.library.ui.fragments.gameplays

import android.view.View
import com.pelrorex.schedules.library.ui.ToggleView
import com.pelrorex.schedules.library.ui.views.ToggleSelectionListener
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class MatchupToggleListener(private val fragment: MatchupFragment) : ToggleSelectionListener {

    override fun onToggleSelected(view: ToggleView) {
        fragment.homeTable?.visibility = when (view.id) {
            R.id.homeToggle -> View.VISIBLE
            else -> View.GONE
        }

        fragment.awayTable?.visibility = when (view.id) {
            R.id.awayToggle -> View.VISIBLE
            else -> View.GONE
        }
    }

}
