/*
 * Shows one team's player stats from the shared schedule cache in a scrolling table, or an empty
 * view when the cache has no rows for that team. The team is set through newInstance before the
 * fragment is shown. onViewCreated marks the view ready, finds the table and fills it, and only
 * then registers with the notifier so later stats updates refill it; onDestroyView unregisters.
 * Becoming visible to the user asks the table to show that it scrolls.
 */
package com.pelrorex.schedules.library.ui.team

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.model.Team
import com.pelrorex.schedules.library.notification.GameNotifier
import com.pelrorex.schedules.library.ui.fragments.AdFragment
import com.pelrorex.schedules.library.ui.stats.StatsScrollingTable
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class TeamPlayerStatsFragment : AdFragment(), GameNotifier.StatsListener {

    companion object {
        fun newInstance(team: Team): TeamPlayerStatsFragment {
            val fragment = TeamPlayerStatsFragment()
            fragment.team = team
            return fragment
        }
    }

    /**
     * Must be set before onViewCreated, since refreshStats reads its id.
     */
    lateinit var team: Team
    override val layoutId: Int = R.layout.fragment_team_player_stats

    private var viewCreated = false
    private var statsTable: StatsScrollingTable? = null

    fun refreshStats() {
        // onStatsUpdated can arrive before the view exists, and statsTable is looked up only in
        // onViewCreated.
        if (!viewCreated) return

        val stats = ScheduleCache.getStats()
        val rows = stats?.playerStatsForTeam(team.id)
        // A null cache and a team with no rows both take the empty-view branch, which leaves any
        // rows already in the table as they were.
        if (rows != null) {
            statsTable?.setStatRows(rows)
            view?.findViewById<AppCompatTextView>(R.id.emptyView)?.visibility = View.GONE
        } else {
            view?.findViewById<AppCompatTextView>(R.id.emptyView)?.visibility = View.VISIBLE
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true

        statsTable = view.findViewById<View>(R.id.statsTableIncl) as StatsScrollingTable

        refreshStats()

        GameNotifier.addListener(this)
    }


    override fun onDestroyView() {
        GameNotifier.removeListener(this)

        super.onDestroyView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
            // statsTable is null until onViewCreated, so a visibility hint that arrives earlier
            // does nothing.
            statsTable?.indicateTableScrolls()
        }
    }

    /**
     * A stats update from the notifier re-reads the cache, which may now have data or show the empty
     * view.
     */
    override fun onStatsUpdated() {
        refreshStats()
    }


}
