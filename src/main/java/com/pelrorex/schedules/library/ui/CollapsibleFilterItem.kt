/*
 * A filter list entry of type Collapsible that is never selected, carries a label and an expanded
 * flag, and holds the child items listed under it.
 */
package com.pelrorex.schedules.library.ui

class CollapsibleFilterItem(label: String, var isExpanded: Boolean) :
    FilterItem(FilterItem.Type.Collapsible, false) {
    private var children: List<FilterItem>? = null
    fun getChildren(): List<FilterItem>? {
        return children
    }

    /**
     * Every given child gets isChild set to true; passing null just clears the list.
     */
    fun setChildren(children: List<FilterItem>?) {
        this.children = children
        children?.forEach { i -> i.isChild = true }
    }

    init {
        super.label = label
    }
}
