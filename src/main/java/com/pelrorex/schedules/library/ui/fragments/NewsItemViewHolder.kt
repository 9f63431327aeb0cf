/*
 * Holder for a news row that keeps the adapter and parent group beside the inflated item view.
 */
package com.pelrorex.schedules.library.ui.fragments

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class NewsItemViewHolder (
    private val listAdapter: NewsFragment.NewsListAdapter,
    private val parentGroup: ViewGroup,
    itemView: View
) : RecyclerView.ViewHolder(itemView)
