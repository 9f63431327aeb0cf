/*
 * RecyclerView holder for a label row that also keeps its LabelAdapter, layout id and row
 * container.
 */
package com.pelrorex.schedules.library.ui.stats

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal class StatsLabelViewHolder(internal val adapter: StatsScrollingTable.LabelAdapter, internal val layoutId: Int, internal val rowContainer: ViewGroup, view: View) : RecyclerView.ViewHolder(view)
