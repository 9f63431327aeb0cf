/*
 * Shows a game's linescore and team comparison stats, or an empty message when neither exists. The
 * game passed to newInstance is replaced in onViewCreated by the hosting GameActivity's game.
 * After that, refreshStats fills the tables and the fragment subscribes to GameNotifier. Updates
 * for the same game id swap in the new game and refresh again. The subscription is dropped in
 * onDestroyView, so updates only reach a fragment that has a view.
 */
package com.pelrorex.schedules.library.ui.fragments.gameplays

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.model.Game
import com.pelrorex.schedules.library.notification.GameNotifier
import com.pelrorex.schedules.library.ui.activities.GameActivity
import com.pelrorex.schedules.library.ui.fragments.AdFragment
import com.pelrorex.schedules.library.ui.stats.comparison.ComparisonTable
import com.pelrorex.schedules.library.ui.views.LinescoreTable
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class GameStatsFragment : AdFragment(), GameNotifier.GameListener {
    companion object {
        fun newInstance(game: Game): GameStatsFragment {
            val fragment = GameStatsFragment()
            fragment.game = game

            return fragment
        }
    }

    private lateinit var game: Game

    override val layoutId = R.layout.fragment_game_stats

    /**
     * Looked up on every access; it is null when there is no view or the view with that id is not
     * a LinescoreTable.
     */
    private val linescoreTable: LinescoreTable?
        get() = view?.findViewById<View>(ViewIds.linescore) as? LinescoreTable

    /**
     * Each section is shown only when its data exists. For example, a linescore with null
     * gameStats shows the linescore and hides the comparison table; it still counts as having
     * stats, so the empty view is hidden.
     */
    fun refreshStats() {
        var hasStats = false
        val boxscore = game.boxscore
        val linescore = boxscore?.linescore

        if (linescore != null) {
            linescoreTable?.populate(linescore)
            linescoreTable?.visibility = View.VISIBLE

            hasStats = true
        } else {
            linescoreTable?.visibility = View.GONE
        }

        val gameStats = boxscore?.gameStats
        val gameStatsTable = view?.findViewById<ComparisonTable>(ViewIds.gameStatsTable)

        if (gameStats != null) {
            gameStatsTable?.setRows(gameStats)
            gameStatsTable?.visibility = View.VISIBLE

            hasStats = true
        } else {
            gameStatsTable?.visibility = View.GONE
        }

        if (!hasStats) {
            // Before the game starts a no-stats message is shown; once it has started, an empty
            // string is set instead.
            view?.findViewById<AppCompatTextView>(ViewIds.emptyView)?.setText(if (game.hasStarted) R.string.empty_string else R.string.game_empty_stats)
        }

        view?.findViewById<LinearLayout>(ViewIds.layout)?.visibility = if (hasStats) View.VISIBLE else View.GONE
        view?.findViewById<AppCompatTextView>(ViewIds.emptyView)?.visibility = if (hasStats) View.GONE else View.VISIBLE
    }

    override fun onDestroyView() {
        GameNotifier.removeListener(this)

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the host activity is not a GameActivity.
        game = (activity as GameActivity).game

        // setup table data
        refreshStats()

        GameNotifier.addListener(this)
    }

    // fragment is already in view, and data changes on top of it
    override fun onGame(game: Game) {
        if (game.id != this.game.id) return
        this.game = game
        refreshStats()
    }
}
