/*
 * Gives the sticky-header layout manager the table's item list, read from the table on each call.
 */
package com.pelrorex.schedules.library.ui.stats.player

import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler

class StatsHeaderProvider internal constructor(private val table: StatsTable) : StickyHeaderHandler {
    override fun getAdapterData(): List<StatsTable.RowItem> = table.items
}
