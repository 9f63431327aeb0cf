package com.pelrorex.schedules.library.ui.team

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the layout id the row was inflated from, section header or team game.
 */
class ScheduleViewHolder(internal val adapter: TeamScheduleFragment.ScheduleAdapter, internal val layoutId: Int, internal val parent: ViewGroup, view: View) : RecyclerView.ViewHolder(view) {

}
