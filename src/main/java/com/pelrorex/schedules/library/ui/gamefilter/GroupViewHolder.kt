/*
 * Recycler view holder that keeps a container ViewGroup apart from the row's root view.
 */
package com.pelrorex.schedules.library.ui.gamefilter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class GroupViewHolder(val container: ViewGroup, itemView: View) : RecyclerView.ViewHolder(itemView)
