package com.pelrorex.schedules.library.ui.standings

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the layout id the row was inflated from, header row or standings row.
 */
class CellViewHolder(private val adapter: StandingsTable.RowAdapter, private val layoutId: Int, private val parent: ViewGroup, view: View) : RecyclerView.ViewHolder(view)
