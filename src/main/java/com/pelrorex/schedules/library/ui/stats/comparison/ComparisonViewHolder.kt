/*
 * Plain RecyclerView holder for comparison items that also keeps the parent group and the layout
 * id used to inflate the item.
 */
package com.pelrorex.schedules.library.ui.stats.comparison

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ComparisonViewHolder(
    val group: ViewGroup,
    val layoutId: Int,
    holderView: View
) : RecyclerView.ViewHolder(holderView) {
}
