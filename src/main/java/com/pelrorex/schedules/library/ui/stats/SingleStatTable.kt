/*
 * Shows one of three stat tables (player stats, top stats or team stats) as a flat list of
 * TableItem entries, with header entries pinned by StickyLayoutManager. Each setter builds a fresh
 * list, stores the column or category the rows need, and asks the adapter to rebind. TableAdapter
 * reads items, statColumn and category at bind time, choosing a layout from isHeader and a bind
 * call from the item's class. The adapter is created in onFinishInflate, so setter calls made
 * before then store items but do not redraw.
 */
package com.pelrorex.schedules.library.ui.stats

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brandongogetap.stickyheaders.StickyLayoutManager
import com.brandongogetap.stickyheaders.exposed.StickyHeader
import com.pelrorex.schedules.library.model.stats.StatRow
import com.pelrorex.schedules.library.model.stats.TopStat
import com.pelrorex.schedules.library.notification.GameNotifier
import com.pelrorex.schedules.library.ui.decoration.SectionDividerDecoration
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class SingleStatTable : RecyclerView, GameNotifier.StatsListener{
    /**
     * Replaced whole by each setter and read by TableAdapter for count, view type and binding, so
     * it must be swapped before notifyDataSetChanged.
     */
    var items: List<TableItem> = emptyList()
    /**
     * Read only when binding TopStat and TopStatHeaderItem entries, and set only by setTopStats.
     */
    private var category = ""

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Until this runs, adapter is null and the adapter?.notifyDataSetChanged calls in the
        // setters do nothing.
        adapter = TableAdapter()
        layoutManager = StickyLayoutManager(context, SingleStatHeaderProvider(this))
        addItemDecoration(SectionDividerDecoration(context))
    }

    /**
     * Header rows are wrapped in StatRowHeaderItem so they get the header layout and stick; other
     * rows are used as they are.
     */
    fun setPlayerStats(rows: List<StatRow>, statColumn: Int) {
        val tableItems = mutableListOf<TableItem>()
        rows.forEach {
            tableItems.add(if (it.isHeader()) StatRowHeaderItem(it) else it)
        }
        items = tableItems
        this.statColumn = statColumn
        adapter?.notifyDataSetChanged()
    }

    fun setTopStats(topStats: List<TopStat>, category: String) {
        val tableItems = mutableListOf<TableItem>()
        topStats.forEach {
            tableItems.add(if (it.isHeader()) TopStatHeaderItem(it) else it)
        }
        items = tableItems
        this.category = category
        adapter?.notifyDataSetChanged()
    }

    /**
     * Only used when binding StatRow and StatRowHeaderItem entries; setTopStats and setTeamStats
     * leave it unchanged.
     */
    private var statColumn: Int = 0

    /**
     * A stats update only rebinds the current items; the list itself is unchanged.
     */
    override fun onStatsUpdated() {
        adapter?.notifyDataSetChanged()
    }



    /**
     * Only even indices are tested as header positions, so each header row must sit at an even
     * index. For example, [header(AVG, HR), values(.250, 30)] becomes a CategoryHeaderItem
     * followed by two StatValueItem rows.
     */
    fun setTeamStats(teamStats: List<StatRow>) {
        val tableItems = mutableListOf<TableItem>()
        // Rows come in pairs: a header row followed by its values row.
        for (index in teamStats.indices step 2) {
            if (!teamStats[index].isHeader()) {
                continue
            }
            // A header at the end of the list or followed by another header has no values row, so
            // the pair is dropped.
            if (index + 1 >= teamStats.size || teamStats[index + 1].isHeader()) {
                continue
            }
            // Pairs with mismatched counts are skipped. When headers and values are both null, the
            // sizes compare equal, so only the category header is added.
            if (teamStats[index].headers?.size != teamStats[index + 1].values?.size) {
                continue
            }
            // A null or blank category falls back to the "Team Stats" label.
            tableItems.add(CategoryHeaderItem(teamStats[index].category?.takeIf { it.isNotBlank() } ?: "Team Stats"))

           for (valueIndex in 0 until ( teamStats[index].headers?.size ?: 0)) {
               // A missing long label becomes an empty string, a missing value an empty string and
               // a missing rank 0.
               tableItems.add(StatValueItem(teamStats[index].headers?.get(valueIndex)?.longLabel ?: "", teamStats[index+1].values?.get(valueIndex) ?: "", teamStats[index+1].ranks?.get(valueIndex) ?: 0))
           }
        }
        items = tableItems
        adapter?.notifyDataSetChanged()
    }

    inner class TableAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Type 1 selects the header layout and type 0 the row layout in onCreateViewHolder.
         */
        override fun getItemViewType(position: Int): Int {
            return if (items[position].isHeader()) {
                1
            } else {
                0
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Each branch casts the item view with as?, so a view of the wrong class leaves the holder
         * unbound instead of throwing.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            if (item is TopStat) {
                (holder.itemView as? SingleStatRowView)?.bindTopStatWithCategory(item, category)
            } else if (item is TopStatHeaderItem) {
                (holder.itemView as? SingleStatHeaderRow)?.bindTopStatWithCategory(item.topStat, category)
            }
            else if (item is StatRow) {
                (holder.itemView as? SingleStatRowView)?.bindRow(item, statColumn, position)
            } else if (item is StatRowHeaderItem) {
                (holder.itemView as? SingleStatHeaderRow)?.setHeaderLabel(item.statRow, statColumn)
            } else if (item is StatValueItem) {
                (holder.itemView as? SingleStatRowView)?.bindLabelRow(item.label, item.value, item.rank)
            } else if (item is CategoryHeaderItem) {
                (holder.itemView as? SingleStatHeaderRow)?.setLabelAndShowNumber(item.label)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layoutRes = if (viewType == 0) {
                R.layout.view_single_stat_row
            } else {
                R.layout.view_single_stat_header_row
            }
            return SingleStatViewHolder(
                parent,
                layoutRes,
                LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
            )
        }
    }

    interface TableItem {
        fun isHeader(): Boolean
    }

    /**
     * Built only by setTeamStats to head each category's group of StatValueItem rows.
     */
    inner class CategoryHeaderItem(val label : String) : TableItem, StickyHeader {
        private val header = true
        override fun isHeader(): Boolean {
            return header
        }
    }

    /**
     * One label, value and rank line of the team table, bound through bindLabelRow.
     */
    inner class StatValueItem(val label: String, val value: String, val rank: Int) : TableItem {
        private var header = false
        override fun isHeader(): Boolean {
            return header
        }
    }

    /**
     * Wraps a header StatRow so it can act as a sticky header.
     */
    inner class StatRowHeaderItem(val statRow: StatRow) : TableItem, StickyHeader {
        private val header = true
        override fun isHeader(): Boolean {
            return header
        }
    }

    /**
     * Wraps a header TopStat so it can act as a sticky header and still be bound with the current
     * category.
     */
    inner class TopStatHeaderItem(val topStat: TopStat) : TableItem, StickyHeader {
        private val header = true

        override fun isHeader(): Boolean {
            return header
        }

    }

}
