/*
 * Shows a game's matchup: header text (odds, bowl, stadium, weather), TV and radio channels, and
 * home and away player stat tables that a toggle switches between. onViewCreated takes the game
 * from the hosting GameActivity, wires the tables and toggles, runs refreshStats, then subscribes
 * to GameNotifier. onGame swaps in an update for the same game id and refreshes, and onDestroyView
 * unsubscribes. When away player stats are null or empty, an empty view replaces the stats and the
 * toggle.
 */
package com.pelrorex.schedules.library.ui.fragments.gameplays

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.format.spanImage
import com.pelrorex.schedules.library.model.Game
import com.pelrorex.schedules.library.notification.GameNotifier
import com.pelrorex.schedules.library.notification.GameNotifier.GameListener
import com.pelrorex.schedules.library.ui.ToggleView
import com.pelrorex.schedules.library.ui.activities.GameActivity
import com.pelrorex.schedules.library.ui.fragments.AdFragment
import com.pelrorex.schedules.library.ui.stats.StatsScrollingTable
import com.pelrorex.schedules.library.ui.views.ToggleLayout
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import kotlinx.android.synthetic.main.fragment_game_matchup.*

class MatchupFragment : AdFragment(), GameListener {
    override val layoutId: Int
        get() = R.layout.fragment_game_matchup

    // Set in onViewCreated; internal so MatchupToggleListener can show one table and hide the
    // other.
    internal var homeTable: StatsScrollingTable? = null
    internal var awayTable: StatsScrollingTable? = null

    // Set by newInstance, then overwritten in onViewCreated with the activity's game; reading it
    // before either assignment throws UninitializedPropertyAccessException.
    private lateinit var game: Game

    companion object {

        fun newInstance(game: Game): MatchupFragment {
            val fragment = MatchupFragment()
            fragment.game = game
            return fragment
        }
    }

    // Joins bowl, stadium and weather blurb with newlines and skips blank parts, so no bowl,
    // stadium "X" and blurb "Y" gives "X\nY". The upper-left view is hidden when the result is
    // blank, and the upper-right view shows the odds line or is hidden when that line is blank.
    private fun bindHeaderText() {
        val line = game.oddsDisplayLine
        var bowlName = game.bowl.orEmpty()

        // A blank bowl is replaced by the stadium, so the text never starts with an empty line.
        game.stadium?.let { stadium ->
            bowlName = if (bowlName.isBlank()) {
                stadium
            } else {
                "$bowlName\n$stadium"
            }
        }

        if (line.isNotBlank()) {
            upperRightTextView?.text = line
            upperRightTextView?.visibility = View.VISIBLE
        } else {
            upperRightTextView?.visibility = View.GONE
        }

        game.listPreview?.weather?.blurb?.let {
            bowlName = if (bowlName.isNotBlank()) {
                "$bowlName\n$it"
            } else {
                it
            }
        }

        if (bowlName.isBlank()) {
            upperLeftTextView?.visibility = View.GONE
        } else {
            upperLeftTextView?.text = bowlName
            upperLeftTextView?.visibility = View.VISIBLE
        }
    }

    // Both channels blank hides the view; otherwise each non-blank channel gets an "a " prefix,
    // and spanImage is given that channel's icon and the index where the prefix starts.
    private fun bindChannels() {
        val channelBlank = game.tv.isNullOrBlank() && game.radio.isNullOrBlank()
        if (channelBlank) {
            channelView?.visibility = View.GONE
        } else {
            with(SpannableStringBuilder()) {
                game.tv?.let { tv ->
                    if (tv.isNotBlank()) {
                        append("a ").append(game.tv)
                        spanImage(R.drawable.icon_tv, 0)
                    }
                }

                game.radio?.let { radio ->
                    if (radio.isNotBlank()) {
                        // The radio prefix starts after any TV text plus the newline, so TV "ESPN"
                        // leaves length 6 and the radio prefix starts at 7; with no TV text it
                        // starts at 0.
                        var startIndex = length
                        if (startIndex > 0) {
                            append("\n")
                            startIndex++
                        }
                        append("a ").append(game.radio)
                        spanImage(R.drawable.icon_radio, startIndex)
                    }
                }

                channelView?.text = this
            }
            channelView?.visibility = View.VISIBLE
        }
    }

    // Rebinds everything from the current game in order: header, channels, tables, then the empty
    // state; onGame calls it again after each update.
    fun refreshStats() {
        bindHeaderText()
        bindChannels()

        game.preview?.awayPlayerStats?.let {
            awayTable?.setPlayerRows(it)
        }

        game.preview?.homePlayerStats?.let {
            homeTable?.setPlayerRows(it)
        }

        // Only the away stats decide the empty state; home stats are not checked.
        showEmptyState(game.preview?.awayPlayerStats == null || game.preview?.awayPlayerStats.isNullOrEmpty())
    }

    override fun onDestroyView() {
        GameNotifier.removeListener(this)

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Replaces any game passed to newInstance with the activity's game; the cast throws if the
        // host is not a GameActivity.
        game = (activity as GameActivity).game

        // Cancelled or postponed games take precedence over preseason and use an empty string
        // resource.
        emptyView.setText(
            when {
                game.isCancelledOrPostponed -> R.string.empty_string
                game.isPreseason -> R.string.game_empty_matchup_preseason
                else -> R.string.game_empty_matchup_mlb
            }
        )

        homeTable = view.findViewById<View>(ViewIds.homeStatsTableIncl) as StatsScrollingTable
        awayTable = view.findViewById<View>(ViewIds.awayStatsTableIncl) as StatsScrollingTable
        // The away table starts visible, and awayToggle's id is passed to configure with the
        // listener that switches tables.
        awayTable?.visibility = View.VISIBLE

        view.findViewById<ToggleView>(ViewIds.homeToggle).apply {
            text = game.homeTeamName
        }

        val awayToggle = view.findViewById<ToggleView>(ViewIds.awayToggle).apply {
            text = game.awayTeamName
        }

        view.findViewById<ToggleLayout>(ViewIds.toggleLayout).configure(
            awayToggle.id,
            MatchupToggleListener(this)
        )

        refreshStats()

        // Subscribed only after the first refresh; onDestroyView removes it so onGame does not run
        // against a destroyed view.
        GameNotifier.addListener(this)
    }

    private fun showEmptyState(showEmpty: Boolean) {
        emptyView?.visibility = if (showEmpty) View.VISIBLE else View.GONE
        statsLayout?.visibility = if (showEmpty) View.GONE else View.VISIBLE
        toggleLayout?.visibility = if (showEmpty) View.GONE else View.VISIBLE
    }

    // Updates for other games are ignored.
    override fun onGame(game: Game) {
        if (game.id != this.game.id) return
        this.game = game

        refreshStats()
    }
}
