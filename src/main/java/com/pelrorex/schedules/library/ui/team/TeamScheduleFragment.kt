/*
 * Lists one team's games in a recycler with sticky section headers, rebuilt from the game data
 * source when the view is created and whenever the notifier reports game updates. buildItems walks
 * the games in their given order, adding a header before the first preseason, regular-season and
 * post-season game and a bye-week row before games in the week after the bye. It then publishes
 * the list through items, which both the adapter and the sticky-header provider read. Only the
 * first build scrolls toward the first game that is not complete or cancelled.
 */
package com.pelrorex.schedules.library.ui.team

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brandongogetap.stickyheaders.StickyLayoutManager
import com.brandongogetap.stickyheaders.exposed.StickyHeader
import com.pelrorex.schedules.library.SportsApp
import com.pelrorex.schedules.library.format.setDoubleClickListener
import com.pelrorex.schedules.library.model.Game
import com.pelrorex.schedules.library.model.Team
import com.pelrorex.schedules.library.notification.GameNotifier
import com.pelrorex.schedules.library.peristence.GameDataSource
import com.pelrorex.schedules.library.ui.fragments.AdFragment
import com.pelrorex.schedules.library.ui.fragments.GameListFragment.ListItem
import com.pelrorex.schedules.library.ui.views.GameSectionView
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class TeamScheduleFragment : AdFragment(), GameNotifier.UpdateListener {

    companion object {
        fun newInstance(team: Team): TeamScheduleFragment {
            val fragment = TeamScheduleFragment()
            fragment.team = team
            return fragment
        }
    }

    override val layoutId: Int = R.layout.fragment_team_schedule

    private lateinit var team: Team
    private var viewCreated = false
    internal var items = emptyList<ListItem>()
    /**
     * Used as the scroll offset so the target row lands a header's height below the top.
     */
    private val headerHeight = SportsApp.app.resources.getDimension(R.dimen.stats_row_header_height).toInt()

    /**
     * Notifier updates rebuild the list without jumping to the upcoming game.
     */
    override fun onGamesUpdated() = buildItems(false)


    /**
     * Implementing StickyHeader is what lets the layout manager pin these rows; buildItems only
     * sets the left text, so right stays null.
     */
    inner class SectionHeader(val left: String, val right: String? = null) : ListItem, StickyHeader {}

    inner class ByeWeekHeader(val week: Int) : ListItem

    inner class ScheduleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = items.size


        /**
         * Games are type 0, section headers 1, and any other item, such as the bye-week row, 2.
         */
        override fun getItemViewType(position: Int): Int {
            return when (items[position]) {
                is Game -> 0
                is SectionHeader -> 1
                else -> 2
            }
        }


        /**
         * Each branch matches one item type; a bye-week row binds into a TeamGameView because type
         * 2 uses the team-game layout.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            (items[position] as? Game)?.let { game ->
                (holder.itemView as TeamGameView).bindGame(game, team)
                holder.itemView.setDoubleClickListener(GameClickListener(game))
            }

            (items[position] as? SectionHeader)?.let { item ->
                (holder.itemView as? GameSectionView)?.setLeftAndRightText(item.left, item.right)
            }

            (items[position] as? ByeWeekHeader)?.let { item ->
                (holder.itemView as? TeamGameView)?.showByeWeek(item.week)
            }

        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

            // Type 2 falls to the default branch, so bye-week rows are inflated from the team-game
            // layout too.
            val layoutId = when (viewType) {
                1 -> R.layout.view_list_section
                else -> R.layout.view_team_game
            }

            return ScheduleViewHolder(this, layoutId, parent, LayoutInflater.from(context).inflate(layoutId, parent, false))
        }

    }

    override fun onDestroyView() {
        GameNotifier.removeListener(this)

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true

        // The provider reads items on demand, so reassigning items later is enough for the pinned
        // headers to follow.
        view.findViewById<RecyclerView>(R.id.list).layoutManager = StickyLayoutManager(context, ScheduleItemsProvider(this))
        view.findViewById<RecyclerView>(R.id.list).adapter = ScheduleAdapter()

        // Builds with scrolling once the list has its layout manager and adapter.
        buildItems(true)

        // Registered after the first build, so updates only ever rebuild a list that already
        // exists.
        GameNotifier.addListener(this)
    }


    //scrolls to the first upcoming game


    fun buildItems(scrollToUpcomingGame: Boolean) {
        // Skips until onViewCreated, since the notify and scroll steps below need the list view.
        if (!viewCreated) return

        val games = GameDataSource.getGamesForTeam(team)

        // Built locally and assigned whole, so the adapter and provider never see a half-filled
        // list.
        val items = mutableListOf<ListItem>()

        val byeWeek = team.byeWeek

        // Each flag allows one header per season kind, and the else-if chain adds at most one
        // header per game.
        var preseasonSection = false
        var regularSection = false
        var postseasonSection = false
        games.forEach { game ->
            if (!preseasonSection && game.isPreseason) {
                preseasonSection = true
                items.add(SectionHeader("Preseason"))
            } else if (!regularSection && game.isRegularSeason) {
                regularSection = true
                items.add(SectionHeader("Regular Season"))
            } else if (!postseasonSection && game.isPostSeason) {
                postseasonSection = true
                items.add(SectionHeader("Post Season"))
            }

            // Example: byeWeek 7 puts a bye row before each game whose week is "Week 8"; a byeWeek
            // of 0 or less adds none.
            if (byeWeek > 0 && "Week ${byeWeek + 1}" == game.week)
                items.add(ByeWeekHeader(byeWeek))

            items.add(game)
        }

        this.items = items


        view?.findViewById<RecyclerView>(R.id.list)?.adapter?.notifyDataSetChanged()

        //scroll to previous or next game
        if (scrollToUpcomingGame) {
            // Only Game items can match; -1 means every game is complete or cancelled, and then no
            // scroll happens.
            var firstNonCompleteGame = items.indexOfFirst { (it as? Game)?.isCompleteOrCancelled == false }

            // Example: a first open game at index 6 scrolls to index 4 with a headerHeight offset,
            // leaving two rows above it; at index 1 to 3 the list goes to the top, and at 0
            // nothing moves.
            if (firstNonCompleteGame > 3) {
                firstNonCompleteGame -= 2
                (view?.findViewById<RecyclerView>(R.id.list)?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(firstNonCompleteGame, headerHeight)
            } else if (firstNonCompleteGame > 0) {
                (view?.findViewById<RecyclerView>(R.id.list)?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
            }


        }
    }
}
