/*
 * Returns the table's items list to the sticky-header library, read afresh on every call.
 */
package com.pelrorex.schedules.library.ui.stats

import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler

internal class StickyItemsProvider(private val table: StatsScrollingTable) : StickyHeaderHandler {

    override fun getAdapterData(): List<StatsScrollingTable.StatsItem> {
        return table.items
    }
}
