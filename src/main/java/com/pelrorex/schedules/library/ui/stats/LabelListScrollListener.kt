/*
 * Mirrors every scroll of the list it is attached to onto the table's label list by the same dx
 * and dy. The table's labelListScrollListener is detached during scrollBy so the copied scroll
 * does not fire it.
 */
package com.pelrorex.schedules.library.ui.stats

import androidx.recyclerview.widget.RecyclerView
import com.pelrorex.schedules.library.ViewIds

internal class LabelListScrollListener(private val table: StatsScrollingTable) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // Mirror the scroll on the label list while its own listener is detached
        table.findViewById<RecyclerView>(ViewIds.labelList).removeOnScrollListener(table.labelListScrollListener)
        table.findViewById<RecyclerView>(ViewIds.labelList).scrollBy(dx, dy)
        // The listener is re-attached after scrollBy returns, so the label list's own scrolls are
        // reported again.
        table.findViewById<RecyclerView>(ViewIds.labelList).addOnScrollListener(table.labelListScrollListener)
    }
}
