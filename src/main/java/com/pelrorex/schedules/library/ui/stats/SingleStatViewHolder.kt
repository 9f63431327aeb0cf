package com.pelrorex.schedules.library.ui.stats

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * Also stores the layout id the holder was inflated from.
 */
class SingleStatViewHolder internal constructor(
    val group: ViewGroup,
    val layoutId: Int,
    view: View,
): RecyclerView.ViewHolder(view)
