/*
 * Shows one team's team-level stats from the shared schedule cache in a single stat table, or an
 * empty view when the cache holds none for that team. newInstance sets the team. onViewCreated
 * marks the view ready and fills the table, and only then registers with the notifier, whose stats
 * callback refills it until onDestroyView unregisters.
 */
package com.pelrorex.schedules.library.ui.team

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.model.Team
import com.pelrorex.schedules.library.notification.GameNotifier
import com.pelrorex.schedules.library.ui.fragments.AdFragment
import com.pelrorex.schedules.library.ui.stats.SingleStatTable
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class TeamStatsFragment : AdFragment(), GameNotifier.StatsListener {

    companion object {
        fun newInstance(team: Team): TeamStatsFragment {
            val fragment = TeamStatsFragment()
            fragment.team = team
            return fragment
        }
    }

    /**
     * Must be set before the view is created, since refreshStats reads its id.
     */
    lateinit var team: Team
    override val layoutId: Int = R.layout.fragment_team_stats


    private var viewCreated = false

    fun refreshStats() {
        // onStatsUpdated can arrive before onViewCreated. This skips lookups against a missing view.
        if (!viewCreated) return

        // The table is looked up on each refresh rather than kept in a field; a missing cache or
        // missing team rows show the empty view and leave the table as it was.
        val stats = ScheduleCache.getStats()
        val rows = stats?.teamStatsForTeam(team.id)
        if (rows != null) {
            view?.findViewById<SingleStatTable>(R.id.statsTable)?.setTeamStats(rows)
            view?.findViewById<AppCompatTextView>(R.id.emptyView)?.visibility = View.GONE
        } else {
            view?.findViewById<AppCompatTextView>(R.id.emptyView)?.visibility = View.VISIBLE
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true

        refreshStats()

        GameNotifier.addListener(this)
    }


    override fun onDestroyView() {
        GameNotifier.removeListener(this)

        super.onDestroyView()
    }

    /**
     * The notifier's stats callback re-reads cached stats. The log line only traces the call.
     */
    override fun onStatsUpdated() {
        Log.e("TeamStatsFragment", "save onStatsUpdated")
        refreshStats()
    }


}
