/*
 * A plain holder for one team row, with no behavior of its own.
 */
package com.pelrorex.schedules.library.ui.team

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TeamAlertViewHolder(
        private val rootView: View,
        itemView: View) : RecyclerView.ViewHolder(itemView)
