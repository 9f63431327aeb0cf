package com.pelrorex.schedules.library.ui.standings

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * viewType receives the layout resource id, not the adapter's 0 or 1 view type.
 */
class CellViewHolder(private val adapter: StandingsTable.RowAdapter, private val viewType: Int, private val parent: ViewGroup, view: View) : RecyclerView.ViewHolder(view)
