/*
 * Keeps a label row's view together with the parent group it was inflated into.
 */
package com.pelrorex.schedules.library.ui.stats

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class LabelViewHolder internal constructor(
    val group: ViewGroup,
    view: View
): RecyclerView.ViewHolder(view)
