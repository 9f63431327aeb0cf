/*
 * Shows the multi-stat table as a RecyclerView. Its inner adapter turns each entry of items into
 * either a data row or a category header row. onFinishInflate creates the adapter and a
 * StickyLayoutManager built on that same adapter. The adapter hands its list to the layout manager
 * through getAdapterData, so both work from identical positions.
 */
package com.pelrorex.schedules.library.ui.stats

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brandongogetap.stickyheaders.StickyLayoutManager
import com.brandongogetap.stickyheaders.exposed.StickyHeaderHandler
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.ui.decoration.ColoredDividerDecoration
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class MultiStatsList : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Starts as one empty string. The adapter therefore reports a single item of view type 0,
     * which onBindViewHolder leaves unbound because it is neither a StatItemHolder nor a
     * StickyCategoryItem.
     */
    private var items: List<Any> = listOf("")

    private lateinit var adapter: MultiStatsListAdapter

    /**
     * The adapter is built before the layout manager because StickyLayoutManager takes it as its
     * StickyHeaderHandler.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        adapter = MultiStatsListAdapter()
        setAdapter(adapter)
        setLayoutManager(StickyLayoutManager(context, adapter))

        // The divider colour is chosen once, at inflation, from the current theme flag.
        val color = if (ScheduleCache.isDarkTheme) R.color.standings_border_dark else R.color.standings_border_light
        addItemDecoration(ColoredDividerDecoration(color))
    }

    inner class MultiStatsListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderHandler {

        /**
         * Type 1 marks StickyCategoryItem entries and type 0 marks everything else.
         * onCreateViewHolder maps 0 to the item-row layout and any other value to the header
         * layout.
         */
        override fun getItemViewType(position: Int): Int {
            return if (items[position] is StickyCategoryItem) {
                1
            } else {
                0
            }
        }

        override fun getItemCount() = items.size

        /**
         * Binds only when the view class and the item class match. Any other pairing leaves the
         * view as it was.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val view = holder.itemView
            val item = items[position]

            if (view is MultiStatsRowView && item is StatItemHolder) {
                view.bindItem(item)
            }

            if (view is MultiStatsHeaderRow && item is StickyCategoryItem) {
                view.bindItem(item)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                0 -> DataViewHolder(
                    parent,
                    LayoutInflater.from(parent.context).inflate(R.layout.view_stat_multi_item_row, parent, false)
                )
                else -> LabelViewHolder(
                    parent,
                    LayoutInflater.from(parent.context).inflate(R.layout.view_stat_multi_header_row, parent, false)
                )
            }
        }

        override fun getAdapterData(): List<*> = items
    }
}
