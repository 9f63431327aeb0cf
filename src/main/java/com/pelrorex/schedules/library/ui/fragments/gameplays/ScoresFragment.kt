/*
 * Shows a game's scoring plays as a RecyclerView with sticky group headers, or an empty-state
 * message when there are none. onViewCreated takes the game from the hosting GameActivity,
 * installs the adapter, sticky layout manager and divider, builds the rows, then registers for
 * game updates. onGame swaps in a newer copy of the same game and rebuilds. refreshPlays flattens
 * the game's scoring groups into one items list, and both PlayAdapter and ScoresItemsSource read
 * that list. The listener is removed in onDestroyView.
 */
package com.pelrorex.schedules.library.ui.fragments.gameplays

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brandongogetap.stickyheaders.StickyLayoutManager
import com.brandongogetap.stickyheaders.exposed.StickyHeader
import com.pelrorex.schedules.library.model.Game
import com.pelrorex.schedules.library.model.Play
import com.pelrorex.schedules.library.model.baseball.BaseballPlay
import com.pelrorex.schedules.library.model.football.FootballPlay
import com.pelrorex.schedules.library.notification.GameNotifier
import com.pelrorex.schedules.library.ui.activities.GameActivity
import com.pelrorex.schedules.library.ui.decoration.ColoredDividerDecoration
import com.pelrorex.schedules.library.ui.fragments.AdFragment
import com.pelrorex.schedules.library.ui.game.BaseballScoringPlayView
import com.pelrorex.schedules.library.ui.game.FootballScoringPlayView
import com.pelrorex.schedules.library.ui.game.HockeyPlayView
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import kotlinx.android.synthetic.main.fragment_game_plays.*

class ScoresFragment : AdFragment(), GameNotifier.GameListener {

    override val layoutId = R.layout.fragment_game_plays

    // Makes refreshPlays a no-op until onViewCreated has run and the list view exists.
    private var isViewCreated = false
    // Set by newInstance and then replaced in onViewCreated; reading it before either assignment
    // throws.
    private lateinit var game: Game
    // Always replaced as a whole list, never edited in place, so the adapter and the header source
    // read the same rows.
    internal var items: List<GamePlaysItem> = emptyList()
    // Set only through newInstance; it only selects NHL or MLB empty-state text.
    private var isHockey: Boolean = false

    fun refreshPlays() {
        if (!isViewCreated) {
            return
        }

        // Rows go into a new list that replaces items only when it is complete. With groups A (2
        // plays), B (none) and C (1 play), the list is [label A, play, play, label C, play], which
        // is 5 rows.
        val newItems = ArrayList<GamePlaysItem>()
        val plays = game.plays
        // A null plays object or null scores list yields no rows, so the empty state is shown.
        plays?.baseballScores?.forEach {
            // Groups with no plays are skipped, so a header never appears without rows under it.
            if (it.plays != null && it.plays.isNotEmpty()
            ) {
                newItems.add(LabelItem(it.displayLong))
                newItems.addAll(it.plays)
            }
        }

        items = newItems
        // Full rebind; the adapter is null before onViewCreated sets it.
        list.adapter?.notifyDataSetChanged()
        updateEmptyState()
    }

    override fun onDestroyView() {
        // Unregisters before the views go away, so onGame cannot refresh a destroyed list.
        GameNotifier.removeListener(this)
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host must be a GameActivity, or this cast throws.
        game = (activity as GameActivity).game
        // Must be set before refreshPlays below, or that call would return early.
        isViewCreated = true

        list.adapter = PlayAdapter()
        // The layout manager reads items through ScoresItemsSource to find header rows.
        list.layoutManager = StickyLayoutManager(context, ScoresItemsSource(this))
        list.addItemDecoration(ColoredDividerDecoration())

        // Rows are built before the listener is registered, so the first list comes from the
        // activity's game.
        refreshPlays()
        GameNotifier.addListener(this)
    }

    override fun onGame(game: Game) {
        // Updates for other games are ignored.
        if (game.id != this.game.id) return
        this.game = game
        refreshPlays()
    }

    private fun updateEmptyState() {
        if (items.isEmpty()) {
            // Message depends on sport and on whether the game has started; for example, not
            // hockey and started gives game_empty_scores_ingame_mlb.
            val emptyResId = if (isHockey)
                if (game.hasStarted) R.string.game_empty_penalties_ingame_nhl else R.string.game_empty_penalties_nhl
            else
                if (game.hasStarted) R.string.game_empty_scores_ingame_mlb else R.string.game_empty_scores_mlb
            emptyView?.setText(emptyResId)
        }
        // Exactly one of the empty view and the list is visible.
        emptyView?.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        list?.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
    }

    inner class PlayAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Every non-header row uses this layout, whatever the sport.
         */
        private val layoutRes = R.layout.view_baseball_scoring_play

        override fun getItemCount() = items.size

        override fun getItemViewType(position: Int): Int {
            val item = items[position]
            // Rows implementing StickyHeader get view type 1, which onCreateViewHolder maps to the
            // header layout.
            return if (item is StickyHeader)
                1
            else
                0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            // when takes the first branch that matches, so FootballPlay and BaseballPlay are tried
            // before Play. Safe casts skip binding when the view does not match.
            when (item) {
                is FootballPlay -> (holder.itemView as? FootballScoringPlayView)?.bindPlay(item)
                is BaseballPlay -> (holder.itemView as? BaseballScoringPlayView)?.bindPlay(item)
                is Play -> (holder.itemView as? HockeyPlayView)?.bindPlay(item)
                is LabelItem -> (holder.itemView as? TextView)?.setText(item.label)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layoutRes = if (viewType == 1)
                R.layout.view_scoring_header
            else
                this.layoutRes

            // attachToRoot is false because RecyclerView attaches the row itself.
            return LayoutViewHolder(parent, layoutRes, LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))
        }
    }

    companion object {
        private const val TAG = "ScoresFragment"

        /**
         * isHockey defaults to false, which gives MLB empty-state text.
         */
        fun newInstance(game: Game, isHockey: Boolean = false) = ScoresFragment().also { it.game = game; it.isHockey = isHockey }
    }
}
