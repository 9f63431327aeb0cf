package com.pelrorex.schedules.library.ui.stats

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * Also stores the view type the holder was created for.
 */
class ViewTypeHolder internal constructor(
    val group: ViewGroup,
    val viewType: Int,
    view: View,
): RecyclerView.ViewHolder(view)
