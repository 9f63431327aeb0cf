package com.pelrorex.schedules.library.ui.gamefilter

import android.view.View
import com.pelrorex.schedules.library.ui.FilterItem
import com.pelrorex.schedules.library.ui.CollapsibleFilterItem
import com.pelrorex.schedules.library.ui.views.FilterItemView

/**
 * Toggles a collapsible filter row and shows or hides its children directly below it in the
 * adapter list.
 */
internal class FilterExpandListener(private val itemView: FilterItemView, private val adapter: GameFilterAdapter, private val item: FilterItem, private val position: Int)
    : View.OnClickListener {
    override fun onClick(view: View) {
        // Only attach this to collapsible items, because the cast throws for any other FilterItem.
        val collapsibleFilterItem = item as CollapsibleFilterItem
        collapsibleFilterItem.isExpanded = !collapsibleFilterItem.isExpanded
        itemView.setExpanded(collapsibleFilterItem.isExpanded)

        val children = collapsibleFilterItem.getChildren()
        if (!children.isNullOrEmpty()) {
            // A copy is edited and then assigned back, so adapter.items is replaced rather than
            // changed in place.
            val items = adapter.items.toMutableList()
            // Children go right after this row: a row at 3 with two children fills 4 and 5. The row
            // is looked up now, as rows above it may have opened since it was bound.
            val nextPos = items.indexOf(item) + 1
            val nextItem = items.getOrNull(nextPos)
            if (collapsibleFilterItem.isExpanded) {
                // Insert the children right after this item unless they are already shown there
                if ((nextItem == null || nextItem != children[0]) && nextPos <= items.size) {
                    items.addAll(nextPos, children)
                    adapter.items = items
                    adapter.notifyItemRangeInserted(nextPos, children.size)
                }
            } else {
                // Remove the children only if they are currently shown right after this item
                if (nextItem != null && nextItem == children[0]) {
                    items.removeAll(children)
                    adapter.items = items
                    adapter.notifyItemRangeRemoved(nextPos, children.size)
                }
            }
        }
    }

}
