package com.pelrorex.schedules.library.model.stats

import com.pelrorex.schedules.library.ui.stats.SingleStatTable

/**
 * One leader entry of a category: the [rank]-th [row], showing the value at [statIndex]. A header
 * entry heads the entries of one stat (its label comes from row.headers[statIndex]).
 */
data class TopStat(
    val rank: Int,
    val row: StatRow,
    val statIndex: Int,
    val header: Boolean = false
) : SingleStatTable.TableItem {

    override fun isHeader(): Boolean = header
}
