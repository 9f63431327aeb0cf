/*
 * Shows a stats table as two vertically linked lists: a fixed label column and a data list, plus a
 * horizontal scroll view that can be nudged once to hint that it scrolls. setStatRows and
 * setPlayerRows wrap header rows into sticky header items, store them in the shared items list and
 * refresh both adapters, so both lists show the same row at each position. The column count of the
 * first row sets allowScroll, which resizes the data list. onFinishInflate wires up the adapters,
 * sticky layout managers, dividers and paired scroll listeners, and it must run before rows are
 * set for any refresh to reach an adapter.
 */
package com.pelrorex.schedules.library.ui.stats

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.brandongogetap.stickyheaders.StickyLayoutManager
import com.brandongogetap.stickyheaders.exposed.StickyHeader
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.model.PlayerStatRow
import com.pelrorex.schedules.library.model.stats.StatRow
import com.pelrorex.schedules.library.ui.decoration.SectionDividerDecoration
import com.pelrorex.schedules.library.ui.global.SportsHorizontalScrollView
import com.pelrorex.schedules.library.utils.ScreenMetrics
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StatsScrollingTable @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Marker type for everything held in items. Header rows are wrapped in the two classes below,
     * and other rows are stored as they are.
     */
    interface StatsItem
    class StatHeaderItem(val row: StatRow) : StatsItem, StickyHeader
    class PlayerHeaderItem(val row: PlayerStatRow) : StatsItem, StickyHeader

    /**
     * Both adapters share this list, so index i is the same row in the label column and in the
     * data list. Assigning it directly does not refresh either list.
     */
    var items: List<StatsItem> = listOf()

    /**
     * When true, the data list wraps its content and can scroll sideways. When false, its width is
     * fixed to the screen width minus the static columns. Only a real change touches the layout,
     * and that expects the data list to be inflated already.
     */
    var allowScroll: Boolean = true
        set(value) {
            val changed = field != value
            field = value
            if (changed) {
                val columnWidth = resources.getDimension(R.dimen.stats_scrolling_static_columns_width_plus_margins).roundToInt()
                findViewById<ViewGroup>(ViewIds.dataList).layoutParams.width = when(value) {
                    true -> ViewGroup.LayoutParams.WRAP_CONTENT
                    // Example: with a 1080 px screen and 300 px of static columns, the data list
                    // is set to 780 px wide.
                    false -> ScreenMetrics.screenWidth - columnWidth
                }
            }
        }

    /**
     * Plays a one-time sideways nudge: after one second it scrolls 60 dp right, waits half a
     * second and scrolls back to the start. scrollIndicated makes later calls do nothing, even if
     * the nudge was skipped because allowScroll was false at that moment.
     */
    fun indicateTableScrolls() {
        if (scrollIndicated) return
        scrollIndicated = true
        // The job is kept so that onDetachedFromWindow can cancel a pending nudge.
        indicatorJob = CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.Default) {
               delay(1000)
            }
            // This is checked after the delay, so rows set during the wait decide whether the
            // nudge runs.
            if (allowScroll) {
                findViewById<SportsHorizontalScrollView>(ViewIds.scrollView)
                    .smoothScrollTo(ScreenMetrics.dpToPxRounded(60), 0)
                withContext(Dispatchers.Default) {
                    delay(500)
                }
                findViewById<SportsHorizontalScrollView>(ViewIds.scrollView)
                    .smoothScrollTo(0, 0)
            }
        }
    }
    private var indicatorJob: Job? = null
    private var scrollIndicated = false

    /**
     * Empty input is ignored and keeps the previous rows and scroll mode. The first row is taken
     * as the header row.
     */
    fun setStatRows(rows: List<StatRow>) {
        if (rows.isEmpty()) return
        val header = rows[0]
        // Seven headers allow scrolling, while six or a null list do not. This is set before the
        // refresh below so that rebound rows see the new value.
        allowScroll = (header.headers?.size ?: 0) > 6
        // Header rows become StatHeaderItem, so both adapters give them view type 1 and the sticky
        // managers can pin them.
        items = rows.map { if (it.isHeader()) StatHeaderItem(it) else it }
        // Both lists are refreshed so they keep the same item count. Before onFinishInflate has
        // set the adapters, these calls do nothing.
        findViewById<RecyclerView>(ViewIds.dataList)?.adapter?.notifyDataSetChanged()
        findViewById<RecyclerView>(ViewIds.labelList)?.adapter?.notifyDataSetChanged()
    }

    fun setPlayerRows(rows: List<PlayerStatRow>) {
        if (rows.isEmpty()) return
        // Same rule as setStatRows, but it counts the first row's values instead of its headers:
        // seven or more allow scrolling.
        allowScroll = (rows[0].values?.size ?: 0) > 6
        items = rows.map { if (it.isHeader()) PlayerHeaderItem(it) else it }
        findViewById<RecyclerView>(ViewIds.dataList)?.adapter?.notifyDataSetChanged()
        findViewById<RecyclerView>(ViewIds.labelList)?.adapter?.notifyDataSetChanged()
    }

    override fun onDetachedFromWindow() {
        // Stops a pending scroll hint so that it does not touch the views after detach.
        indicatorJob?.cancel()
        super.onDetachedFromWindow()
    }


    /**
     * Each list gets its own sticky layout manager and divider decoration, plus the listener that
     * mirrors its vertical scroll onto the other list.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        val ctx: Context = context

        findViewById<RecyclerView>(ViewIds.dataList).apply {
            layoutManager = StickyLayoutManager(ctx, StickyItemsProvider(this@StatsScrollingTable))
            adapter = DataAdapter()
            addItemDecoration(SectionDividerDecoration(ctx))
            addOnScrollListener(dataListScrollListener)
        }

        // The header listener goes onto the data list's manager only after the label list is
        // configured, and it is given the table itself.
        findViewById<RecyclerView>(ViewIds.labelList).apply {
            layoutManager = StickyLayoutManager(ctx, StickyHeaderItemsProvider(this@StatsScrollingTable))
            adapter = LabelAdapter()
            addItemDecoration(SectionDividerDecoration(ctx))
            addOnScrollListener(labelListScrollListener)
        }.also {
            (findViewById<RecyclerView>(ViewIds.dataList).layoutManager as StickyLayoutManager).setStickyHeaderListener(
                StickyColumnWidthBinder(this)
            )
        }
    }

    /**
     * Builds the scrollable value rows. View type 1 marks header items and selects the header
     * layout, and 0 covers every other row.
     */
    inner class DataAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size
        override fun getItemViewType(position: Int): Int {
            return when(items[position]) {
                is StatHeaderItem -> 1
                is PlayerHeaderItem -> 1
                else -> 0
            }
        }
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Each cast uses as?, so a holder whose view is not the expected row type is left
            // unbound. The current allowScroll is passed to every data row view.
            when(val item = items[position]) {
                is StatHeaderItem -> {
                    (holder.itemView as? StatsScrollingHeaderDataRowView)?.setStatRow(item.row, allowScroll)
                }
                is PlayerHeaderItem -> {
                    (holder.itemView as? StatsScrollingHeaderDataRowView)?.setPlayerRow(item.row, allowScroll)
                }
                is PlayerStatRow -> {
                    (holder.itemView as? StatsScrollingDataRowView)?.setPlayerRow(item, allowScroll)
                }
                is StatRow -> {
                    (holder.itemView as? StatsScrollingDataRowView)?.setStatRow(item, allowScroll)
                }
                else -> {}
            }
        }
        /**
         * The holder keeps the adapter, layout id and parent alongside the view. Inflating with
         * attachToRoot false leaves attaching the view to the RecyclerView.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layoutId = when(viewType) {
                1 -> R.layout.view_stats_scrollable_data_header_row
                else -> R.layout.view_stats_scrollable_data_row
            }
            return StatsDataViewHolder(
                this@DataAdapter,
                layoutId,
                parent,
                LayoutInflater.from(context).inflate(layoutId, parent, false)
            )
        }
    }
    /**
     * Builds the fixed label column from the same items. It uses DataAdapter's view-type rule, so
     * header rows line up across both lists.
     */
    inner class LabelAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        override fun getItemViewType(position: Int): Int {
            val item = items[position]
            return when(item) {
                is StatHeaderItem -> 1
                is PlayerHeaderItem -> 1
                else ->  0
            }
        }
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Label rows are given only the row itself; the scroll mode plays no part here.
            when(val item = items[position]) {
                is StatHeaderItem -> {
                    (holder.itemView as? StatsScrollingHeaderLabelRowView)?.setStatLabel(item.row)
                }
                is PlayerHeaderItem -> {
                    (holder.itemView as? StatsScrollingHeaderLabelRowView)?.setPlayerLabel(item.row)
                }
                is PlayerStatRow -> {
                    (holder.itemView as? StatsScrollingLabelRowView)?.setPlayerLabel(item)
                }
                is StatRow -> {
                    (holder.itemView as? StatsScrollingLabelRowView)?.setStatLabel(item)
                }
                else -> {}
            }
        }
        /**
         * Chooses the label header layout for type 1 and the plain label layout otherwise.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layoutId = when(viewType) {
                1 -> R.layout.view_stats_scrollable_label_header_row
                else -> R.layout.view_stats_scrollable_label_row
            }
            return StatsLabelViewHolder(
                this@LabelAdapter,
                layoutId,
                parent,
                LayoutInflater.from(context).inflate(layoutId, parent, false)
            )
        }
    }

    //  keeps the label column in step with the data rows
    val dataListScrollListener: RecyclerView.OnScrollListener = object: RecyclerView.OnScrollListener() {
        // Copies the data list's vertical scroll onto the label list; horizontal movement is
        // ignored. The label list's own listener is removed around scrollBy, since otherwise its
        // onScrolled would scroll the data list back and the two lists would keep echoing each
        // other.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            findViewById<RecyclerView>(ViewIds.labelList)?.let {
                it.removeOnScrollListener(labelListScrollListener)
                it.scrollBy(0, dy)
                it.addOnScrollListener(labelListScrollListener)
            }
        }
    }

    //  keeps the data rows in step with the label column
    val labelListScrollListener: RecyclerView.OnScrollListener = object: RecyclerView.OnScrollListener() {
        // Same mirroring in the other direction: the data list's listener is removed while it is
        // scrolled, then added back.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            findViewById<RecyclerView>(ViewIds.dataList)?.let {
                it.removeOnScrollListener(dataListScrollListener)
                it.scrollBy(0, dy)
                it.addOnScrollListener(dataListScrollListener)
            }
        }
    }
}
