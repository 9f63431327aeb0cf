package com.pelrorex.schedules.library.model

import com.pelrorex.schedules.library.model.stats.Player
import com.pelrorex.schedules.library.ui.stats.StatsScrollingTable
import com.pelrorex.schedules.library.ui.stats.player.StatsTable

/**
 * A row of a player stats table (box score, matchup, team leaders). A header row has no player:
 * its values are the column labels.
 */
data class PlayerStatRow(
    val values: List<String>? = null,
    val player: Player? = null
) : StatsScrollingTable.StatsItem, StatsTable.RowItem {

    fun isHeader(): Boolean = player == null
}
