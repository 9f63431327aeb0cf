/*
 * A plain holder for an option row that also keeps the parent it was created in.
 */
package com.pelrorex.schedules.library.ui.fragments.dialog

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class OptionViewHolder(val parent: ViewGroup, view: View) : RecyclerView.ViewHolder(view)
