package com.pelrorex.schedules.library.ui.stats

import com.brandongogetap.stickyheaders.a.b_2

internal class StickyHeaderItemsProvider(private val table: StatsScrollingTable) : b_2 {
    /**
     * table.items is read again on every call.
     */
    override fun a() = table.items
}
