/*
 * Recycler view holder that keeps a FilterItemView reference next to the row's root itemView.
 */
package com.pelrorex.schedules.library.ui.gamefilter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelrorex.schedules.library.ui.views.FilterItemView

class FilterItemViewHolder(val filterItemView: FilterItemView, itemView: View) : RecyclerView.ViewHolder(itemView)
