/*
 * Lists a game's plays newest first in a RecyclerView, each inning as a sticky header row followed
 * by its plays. onViewCreated takes the game from GameActivity, installs StickyLayoutManager,
 * HeaderAdapter and a divider, runs refreshItems, then subscribes to GameNotifier. onGame swaps in
 * an update for the same game id and refreshes. refreshItems rebuilds the shared items list,
 * notifies the adapter, inflates an at-bat view from a stub when there is baseball status, and
 * toggles the empty view.
 */
package com.pelrorex.schedules.library.ui.fragments.gameplays

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brandongogetap.stickyheaders.StickyLayoutManager
import com.brandongogetap.stickyheaders.exposed.StickyHeader
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.model.Game
import com.pelrorex.schedules.library.model.Play
import com.pelrorex.schedules.library.model.baseball.BaseballPlay
import com.pelrorex.schedules.library.model.baseball.Inning
import com.pelrorex.schedules.library.model.football.Drive
import com.pelrorex.schedules.library.model.football.FootballPlay
import com.pelrorex.schedules.library.notification.GameNotifier
import com.pelrorex.schedules.library.notification.GameNotifier.GameListener
import com.pelrorex.schedules.library.ui.activities.GameActivity
import com.pelrorex.schedules.library.ui.decoration.ColoredDividerDecoration
import com.pelrorex.schedules.library.ui.fragments.AdFragment
import com.pelrorex.schedules.library.ui.game.BaseballPlayHeaderView
import com.pelrorex.schedules.library.ui.game.BaseballPlayView
import com.pelrorex.schedules.library.ui.game.DriveHeaderView
import com.pelrorex.schedules.library.ui.game.DrivePlayView
import com.pelrorex.schedules.library.ui.views.GameBaseballAtBatView
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import kotlinx.android.synthetic.main.fragment_game_plays.*

class PlaysFragment : AdFragment(), GameListener {

    override val layoutId: Int
        get() = R.layout.fragment_game_plays

    // Read by HeaderAdapter and PlaysItemsSource; refreshItems replaces it together with the
    // matching adapter notifications.
    var items = listOf<PlaysItem>()
    private lateinit var game: Game

    private var atBatView: GameBaseballAtBatView? = null

    companion object {
        private const val TAG = "PlaysFragment"

        fun newInstance(
            game: Game,
        ): PlaysFragment {
            val fragment = PlaysFragment()
            fragment.game = game

            return fragment
        }
    }

    // With no items and the game already started, the empty view stays visible but its text is
    // cleared.
    private fun updateEmptyState() {
        emptyView?.visibility = if (items.isEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        list?.visibility = if (items.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }

        if (items.isEmpty() && game.hasStarted) {
            emptyView?.text = ""
        }
    }

    // Innings 1 with plays [a, b] and 2 with [c] yield [2, c, 1, b, a]; innings whose plays are
    // null or empty add no header.
    private fun buildItems(): List<PlaysItem> {
        val builtItems = mutableListOf<PlaysItem>()

        // newest innings and plays first
        game.plays?.innings?.reversed()?.forEach { inning ->
            inning.plays?.let { plays ->
                if (plays.isNotEmpty()) {
                    builtItems.add(inning)
                    builtItems.addAll(plays.reversed())
                }
            }
        }

        return builtItems
    }

    // A grown, non-empty list is treated as new rows at the top: row 0 changes, the new rows are
    // inserted from 1, and the rest are marked changed. Going from 5 to 7 items changes 0, inserts
    // 1–2 and changes 3–6. A first load, an equal size or a shrink falls back to
    // notifyDataSetChanged.
    fun refreshItems() {
        var appended = false

        val updatedItems = buildItems()
        if (items.isEmpty()) {
            appended = false
        } else {
            val count = updatedItems.size - items.size
            items = updatedItems

            if (count > 0) {
                appended = true
                list?.adapter?.notifyItemChanged(0)
                list?.adapter?.notifyItemRangeInserted(1, count)
                list?.adapter?.notifyItemRangeChanged(count + 1, updatedItems.size - count - 1)
            }
        }

        if (!appended) {
            items = updatedItems
            list?.adapter?.notifyDataSetChanged()
        }

        game.plays?.baseballPlaysStatus?.let { status ->
            if (atBatView == null) {
                // A ViewStub can only be inflated once, so the at-bat view is kept and reused
                // until onDestroyView clears it; this needs the fragment's view to exist.
                val atBatStub = view!!.findViewById<ViewStub>(ViewIds.atBatStub)
                atBatView = atBatStub.inflate() as GameBaseballAtBatView
            }

            // Completed games hide the at-bat view instead of showing their last status.
            if (!game.isComplete) {
                atBatView?.bindStatus(status)
                atBatView?.visibility = View.VISIBLE
            } else {
                atBatView?.visibility = View.GONE
            }
        }

        updateEmptyState()
    }

    override fun onDestroyView() {
        GameNotifier.removeListener(this)
        // A new view has a new stub to inflate.
        atBatView = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        game = (activity as GameActivity).game

        // StickyLayoutManager reads rows through PlaysItemsSource to pin the header rows.
        list.layoutManager = StickyLayoutManager(context, PlaysItemsSource(this))

        list.adapter = HeaderAdapter()
        list.addItemDecoration(ColoredDividerDecoration())

        refreshItems()

        // Subscribed after the first refresh and removed in onDestroyView.
        GameNotifier.addListener(this)
    }

    override fun onGame(game: Game) {
        if (game.id != this.game.id) return
        this.game = game

        refreshItems()
    }

    // Rows whose item is a StickyHeader get view type 1 and the header layout; all others get type
    // 0 and the play layout.
    inner class HeaderAdapter :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val headerLayout = R.layout.view_baseball_play_header
        private val playLayout = R.layout.view_baseball_play

        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Int =
            if (items[position] is StickyHeader) 1 else 0

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // FootballPlay and BaseballPlay are matched before the general Play case, which binds
            // nothing; each branch casts the row view to the type built for that item.
            when (val item = items[position]) {
                is FootballPlay -> (holder.itemView as DrivePlayView).bindPlay(item)
                is BaseballPlay -> (holder.itemView as BaseballPlayView).bindPlay(item)
                is Play -> Unit
                is Drive -> (holder.itemView as DriveHeaderView).bindDrive(item)
                is Inning -> (holder.itemView as BaseballPlayHeaderView).bindInning(item)
                is LabelItem -> (holder.itemView as TextView).text = item.label
            }
        }

        /**
         * The layout chosen by viewType is both inflated here and passed to GroupViewHolder.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder = GroupViewHolder(
            this, when (viewType) {
                1 -> headerLayout
                else -> playLayout
            }, parent,
            LayoutInflater.from(context).inflate(
                when (viewType) {
                    1 -> headerLayout
                    else -> playLayout
                }, parent, false
            )
        )
    }
}
