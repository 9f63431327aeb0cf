package com.pelrorex.schedules.library.network.responses

import com.pelrorex.schedules.library.model.stats.StatRow
import com.pelrorex.schedules.library.model.stats.TopStat
import com.squareup.moshi.Json

/**
 * Player and team stat tables by category. Each table starts with its header row; value rows
 * carry each stat's league rank. postProcess builds the leader lists from the tables.
 */
class StatsData(
    @Json(name = "p") val playerStats: Map<String, List<StatRow>> = emptyMap(),
    @Json(name = "t") val teamStats: Map<String, List<StatRow>> = emptyMap()
) {
    @Transient var playerTopStats: Map<String, List<TopStat>> = emptyMap()
    @Transient var teamTopStats: Map<String, List<TopStat>> = emptyMap()

    val playerCategories: List<String>
        get() = playerStats.keys.toList()

    val teamCategories: List<String>
        get() = teamStats.keys.toList()

    fun postProcess(): StatsData {
        playerTopStats = playerStats.mapValues { topStats(it.value) }
        teamTopStats = teamStats.mapValues { topStats(it.value) }
        return this
    }

    fun playerStatsForCategory(category: String, statIndex: Int): List<StatRow>? = sortedByRank(playerStats[category], statIndex)

    fun teamStatsForCategory(category: String, statIndex: Int): List<StatRow>? = sortedByRank(teamStats[category], statIndex)

    /**
     * The team's row of each team table, each after its header; null when the team has none.
     */
    fun teamStatsForTeam(teamId: Int): List<StatRow>? = forTeam(teamStats) { it.teamId == teamId }

    fun playerStatsForTeam(teamId: Int): List<StatRow>? = forTeam(playerStats) { it.player?.teamId == teamId }

    private fun forTeam(tables: Map<String, List<StatRow>>, matches: (StatRow) -> Boolean): List<StatRow>? {
        val rows = tables.values.flatMap { table ->
            val teamRows = table.filter { !it.isHeader() && matches(it) }
            if (teamRows.isEmpty()) emptyList() else table.filter { it.isHeader() } + teamRows
        }
        return rows.ifEmpty { null }
    }

    private fun sortedByRank(table: List<StatRow>?, statIndex: Int): List<StatRow>? {
        table ?: return null
        return table.filter { it.isHeader() } +
                table.filter { !it.isHeader() }.sortedBy { it.ranks?.getOrNull(statIndex) ?: Int.MAX_VALUE }
    }

    /**
     * For each stat column: a header entry, then the top five rows by rank.
     */
    private fun topStats(table: List<StatRow>): List<TopStat> {
        val header = table.firstOrNull { it.isHeader() } ?: return emptyList()
        val topStats = mutableListOf<TopStat>()
        header.headers?.indices?.forEach { i ->
            topStats.add(TopStat(0, header, i, true))
            sortedByRank(table, i)?.filter { !it.isHeader() }?.take(TOP_COUNT)?.forEach { row ->
                topStats.add(TopStat(row.ranks?.getOrNull(i) ?: 0, row, i))
            }
        }
        return topStats
    }

    companion object {
        private const val TOP_COUNT = 5
    }
}
