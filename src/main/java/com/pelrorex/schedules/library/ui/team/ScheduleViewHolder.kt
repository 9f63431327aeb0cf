package com.pelrorex.schedules.library.ui.team

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * viewType receives the layout resource id, not the adapter's view type code.
 */
class ScheduleViewHolder(internal val adapter: TeamScheduleFragment.ScheduleAdapter, internal val viewType: Int, internal val parent: ViewGroup, view: View) : RecyclerView.ViewHolder(view) {

}
