/*
 * Wraps an inflated row view for a RecyclerView and exposes the layout resource id it came from.
 */
package com.pelrorex.schedules.library.ui.fragments.gameplays

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class LayoutViewHolder internal constructor(private val parent: ViewGroup, val layoutRes: Int, view: View) : RecyclerView.ViewHolder(view)
