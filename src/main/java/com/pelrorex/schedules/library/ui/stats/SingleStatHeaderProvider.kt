/*
 * Gives the sticky-header library the rows of the given SingleStatTable, reading table.items again
 * on each request.
 */
package com.pelrorex.schedules.library.ui.stats

import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler

internal class SingleStatHeaderProvider(private val table: SingleStatTable): StickyHeaderHandler {
    override fun getAdapterData(): List<SingleStatTable.TableItem> {
        return table.items
    }
}
