package com.pelrorex.schedules.library.ui.fragments

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Carries the parent container and the layout the item view was inflated from.
 */
class ContainerViewHolder internal constructor(internal val container: ViewGroup,
                                               internal val layoutId: Int,
                                               view: View) : RecyclerView.ViewHolder(view)
