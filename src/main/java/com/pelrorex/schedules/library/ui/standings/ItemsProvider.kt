package com.pelrorex.schedules.library.ui.standings

internal class ItemsProvider(val table: StandingsTable) : com.brandongogetap.stickyheaders.a.b_2 {
    /**
     * Returns the table's current list, so it follows every updateStandings call.
     */
    override fun a(): List<StandingsTable.Item> {
        return table.items
    }
}
