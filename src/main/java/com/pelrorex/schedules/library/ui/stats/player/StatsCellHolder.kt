/*
 * Holds one inflated stats row view, along with the adapter, layout id and parent it was created
 * with.
 */
package com.pelrorex.schedules.library.ui.stats.player

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class StatsCellHolder internal constructor(val adapter: StatsTable.StatsAdapter, val layoutId: Int, val parent: ViewGroup, view: View) : RecyclerView.ViewHolder(view) {
}
