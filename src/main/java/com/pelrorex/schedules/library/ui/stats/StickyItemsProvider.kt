package com.pelrorex.schedules.library.ui.stats

import com.brandongogetap.stickyheaders.a.b_2

internal class StickyItemsProvider(private val table: StatsScrollingTable) : b_2 {

    override fun a(): List<StatsScrollingTable.StatsItem> {
        // table.items is read again on every call.
        return table.items
    }
}
