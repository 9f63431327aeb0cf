/*
 * Wraps an inflated row view for a RecyclerView, exposing the layout resource it was built from
 * and privately holding its adapter and parent.
 */
package com.pelrorex.schedules.library.ui.fragments.gameplays

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class GroupViewHolder internal constructor(private val adapter: PlaysFragment.HeaderAdapter,
                                           val layoutRes: Int, private val parent: ViewGroup, view: View) : RecyclerView.ViewHolder(view)
