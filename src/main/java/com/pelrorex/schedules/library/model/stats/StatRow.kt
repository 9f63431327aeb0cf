package com.pelrorex.schedules.library.model.stats

import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.model.Team
import com.pelrorex.schedules.library.ui.stats.SingleStatTable
import com.pelrorex.schedules.library.ui.stats.StatsScrollingTable

/**
 * A row of a stats table. A header row carries the column [headers]; a value row carries
 * [values] (and their league [ranks]) for one [player] or one team.
 */
data class StatRow(
    val category: String? = null,
    val headers: List<StatHeader>? = null,
    val values: List<String>? = null,
    val ranks: List<Int>? = null,
    val teamId: Int? = null,
    val player: Player? = null
) : SingleStatTable.TableItem, StatsScrollingTable.StatsItem {

    val team: Team?
        get() = teamId?.let { ScheduleCache.getTeamCache().get(it) }

    override fun isHeader(): Boolean = headers != null
}
