/*
 * Gives the sticky-header layout manager the table's current items list, read fresh on each call.
 */
package com.pelrorex.schedules.library.ui.standings

internal class ItemsProvider(val table: StandingsTable) : com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler {
    override fun getAdapterData(): List<StandingsTable.Item> {
        return table.items
    }
}
