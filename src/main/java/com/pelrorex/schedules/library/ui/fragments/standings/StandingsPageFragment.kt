/*
 * Shows one cached standings table, optionally for a given team. The factories set the team and
 * the table index. onSyncDone reads ScheduleCache and passes the chosen table to standingsTable.
 * It runs when the view is created and on every load or sync-done event while the fragment is
 * started, because the listener is added in onStart and removed in onStop.
 */
package com.pelrorex.schedules.library.ui.fragments.standings

import android.os.Bundle
import android.view.View

import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.model.StandingsRow
import com.pelrorex.schedules.library.model.Team
import com.pelrorex.schedules.library.notification.GameNotifier
import com.pelrorex.schedules.library.ui.fragments.AdFragment
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import kotlinx.android.synthetic.main.fragment_standings_child.*

class StandingsPageFragment : AdFragment(), GameNotifier.LoadListener, GameNotifier.SyncDoneListener {

    override val layoutId = R.layout.fragment_standings_child
    // -1 marks team mode; onSyncDone turns it into 0 when a team is set.
    private var standingsIndex = 0
    private var team: Team? = null
    private var rows: List<StandingsRow> = listOf()

    fun setTeam(team: Team?) {
        this.team = team
    }

    fun setStandingsIndex(index: Int) {
        standingsIndex = index
    }

    // Index -1 with a team becomes 0. Index -1 without a team, or index 3 with two tables, returns
    // without drawing. Null standings do nothing.
    override fun onSyncDone() {
        val standings = ScheduleCache.getStandings()
        if (standings != null) {
            if (team != null && standingsIndex == -1) {
                standingsIndex = 0
            }
            if (standingsIndex < 0 || standingsIndex >= standings.size) {
                return
            }
            // standingsTable is null when no view exists, so calls from onLoad then do nothing.
            standingsTable?.updateStandings(standings[standingsIndex], team)
        }
    }

    override fun onStart() {
        super.onStart()
        GameNotifier.addListener(this)
    }

    override fun onStop() {
        GameNotifier.removeListener(this)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onSyncDone()
    }

    override fun onLoad() {
        onSyncDone()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * -1 is replaced by 0 on the first sync because a team is set.
         */
        fun createForTeam(team: Team): StandingsPageFragment = createWithIndex(-1, team)
        fun createWithIndex(index: Int, team: Team? = null): StandingsPageFragment =
                StandingsPageFragment().also {
                    it.setTeam(team)
                    it.setStandingsIndex(index)
                }
    }
}
