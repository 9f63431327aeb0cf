/*
 * Gives the sticky-header library the table's items as its adapter data.
 */
package com.pelrorex.schedules.library.ui.stats

import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler

internal class StickyHeaderItemsProvider(private val table: StatsScrollingTable) : StickyHeaderHandler {
    override fun getAdapterData() = table.items
}
