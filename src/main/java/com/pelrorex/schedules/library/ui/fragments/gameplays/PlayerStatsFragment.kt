/*
 * Shows per-player box score tables for one team at a time, plus the winning, losing and saving
 * pitchers once a winning pitcher is known. onViewCreated takes the game from the hosting
 * GameActivity and labels the two toggles with team names. It then wires the toggles to
 * ToggleSwitchListener, fills the tables through refreshStats and subscribes to GameNotifier.
 * onGame refreshes again for the same game id. Both tables are public so the toggle listener can
 * switch their visibility.
 */
package com.pelrorex.schedules.library.ui.fragments.gameplays

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.model.Game
import com.pelrorex.schedules.library.notification.GameNotifier
import com.pelrorex.schedules.library.ui.ToggleView
import com.pelrorex.schedules.library.ui.activities.GameActivity
import com.pelrorex.schedules.library.ui.fragments.AdFragment
import com.pelrorex.schedules.library.ui.stats.StatsScrollingTable
import com.pelrorex.schedules.library.ui.views.GameBaseballNotablePitchersView
import com.pelrorex.schedules.library.ui.views.ToggleLayout
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class PlayerStatsFragment : AdFragment(), GameNotifier.GameListener {
    companion object {
        fun newInstance(game: Game): PlayerStatsFragment {
            val fragment = PlayerStatsFragment()
            fragment.game = game

            return fragment
        }
    }

    private lateinit var game: Game
    /**
     * Set in onViewCreated; ToggleSwitchListener shows the table matching the selected toggle.
     */
    var homeTable: StatsScrollingTable? = null
    var awayTable: StatsScrollingTable? = null
    private var notablePitchersView: GameBaseballNotablePitchersView? = null

    override val layoutId = R.layout.fragment_game_player_stats

    fun refreshStats() {
        // A null boxscore or a null hasPlayerStats counts as no stats.
        val hasStats = game.boxscore?.hasPlayerStats == true

        if (hasStats) {
            // Each side is filled only when its own stats are non-null.
            game.boxscore?.homePlayerStats?.let { homeTable?.setPlayerRows(it) }
            game.boxscore?.awayPlayerStats?.let { awayTable?.setPlayerRows(it) }
        } else {
            // Games that have not started get the no-player-stats message; started games get an
            // empty string.
            view?.findViewById<AppCompatTextView>(ViewIds.emptyView)?.setText(if (game.hasStarted) R.string.empty_string else R.string.game_empty_player_stats)
        }

        view?.findViewById<LinearLayout>(ViewIds.layout)?.visibility = if (hasStats) View.VISIBLE else View.GONE
        view?.findViewById<AppCompatTextView>(ViewIds.emptyView)?.visibility = if (hasStats) View.GONE else View.VISIBLE

        // notable pitchers
        val winningPitcher = game.listComplete?.winningPitcher

        when (winningPitcher) {
            // If the stub was never inflated, the view is still null and nothing is shown.
            null -> { notablePitchersView?.visibility = View.GONE }
            else -> {
                // A ViewStub can be inflated only once, so the inflated view is cached and reused
                // on later refreshes.
                if (notablePitchersView == null) {
                    notablePitchersView = requireView().findViewById<ViewStub>(ViewIds.notablePitchersStub).inflate() as GameBaseballNotablePitchersView
                }

                notablePitchersView?.showNotablePitchers(winningPitcher, game.listComplete?.losingPitcher, game.listComplete?.savingPitcher)
                notablePitchersView?.visibility = View.VISIBLE
            }
        }
    }

    override fun onDestroyView() {
        GameNotifier.removeListener(this)
        // A new view has a new stub to inflate.
        notablePitchersView = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        game = (activity as GameActivity).game
        homeTable = requireView().findViewById<View>(ViewIds.homeStatsTableIncl) as StatsScrollingTable
        awayTable = requireView().findViewById<View>(ViewIds.awayStatsTableIncl) as StatsScrollingTable
        // Home starts hidden so only the away table shows until a toggle is chosen.
        homeTable?.visibility = View.GONE

        val homeToggle = requireView().findViewById<ToggleView>(ViewIds.homeToggle)
        homeToggle.text = game.homeTeamName

        val awayToggle = requireView().findViewById<ToggleView>(ViewIds.awayToggle)
        awayToggle.text = game.awayTeamName

        val layout = requireView().findViewById<ToggleLayout>(ViewIds.toggleLayout)
        // ToggleSwitchListener gets this fragment so it can reach homeTable and awayTable.
        layout.configure(awayToggle.id, ToggleSwitchListener(this))

        // setup table data
        refreshStats()

        GameNotifier.addListener(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // awayTable is null until the view is created, so the call is skipped before then.
        if (isVisibleToUser) {
            awayTable?.indicateTableScrolls()
        }
    }

    // fragment is already in view, and data changes on top of it
    override fun onGame(game: Game) {
        // Updates for other games are ignored.
        if (game.id != this.game.id) return
        this.game = game
        refreshStats()
    }
}
