package com.pelrorex.schedules.library.ui.fragments

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Carries the parent container and the position it was built for, alongside the item view.
 */
class ContainerViewHolder internal constructor(internal val container: ViewGroup,
                                               internal val position: Int,
                                               view: View) : RecyclerView.ViewHolder(view)
