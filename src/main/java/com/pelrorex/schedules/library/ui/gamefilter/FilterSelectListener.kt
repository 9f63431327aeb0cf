/*
 * Click handler that passes its bound filter item to the adapter listener's onItemClick, ignoring
 * the clicked view.
 */
package com.pelrorex.schedules.library.ui.gamefilter

import android.view.View
import com.pelrorex.schedules.library.ui.FilterItem

internal class FilterSelectListener(private val adapter: GameFilterAdapter, private val item: FilterItem) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.listener.onItemClick(item)
    }
}
