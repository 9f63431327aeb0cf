/*
 * View holder for StatsScrollingTable.DataAdapter rows that carries its adapter, row layout id and
 * row container.
 */
package com.pelrorex.schedules.library.ui.stats

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal class StatsDataViewHolder(internal val adapter: StatsScrollingTable.DataAdapter, internal val layoutId: Int, internal val rowContainer: ViewGroup, view: View) : RecyclerView.ViewHolder(view)
