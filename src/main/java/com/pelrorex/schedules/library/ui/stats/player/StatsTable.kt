/*
 * Shows a scrolling player-stats table whose header rows stick to the top. Once the view is
 * inflated, it sets up a sticky layout manager fed by the header provider, its own adapter and a
 * section divider decoration. The adapter and the provider both read the shared items list. The
 * adapter maps each item to a view type and inflates the matching row layout. It then binds header
 * items to header row views and every other item, as a player stat row, to a player row view.
 */
package com.pelrorex.schedules.library.ui.stats.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brandongogetap.stickyheaders.StickyLayoutManager
import com.brandongogetap.stickyheaders.exposed.StickyHeader
import com.pelrorex.schedules.library.model.PlayerStatRow
import com.pelrorex.schedules.library.ui.decoration.SectionDividerDecoration
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class StatsTable @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyle: Int = 0) : RecyclerView(context, attrs, defStyle) {

    interface RowItem

    class HeaderItem(val row: PlayerStatRow) : RowItem, StickyHeader

    /**
     * The adapter and the header provider both read this list whenever they are called.
     */
    var items: List<RowItem> = emptyList()

    inner class StatsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        // View type 1 is a header row, 0 a player row
        override fun getItemViewType(position: Int): Int {
            return if (items[position] is HeaderItem) 1 else 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Any item that is not a HeaderItem must be a PlayerStatRow, or the cast throws.
            when (val item = items[position]) {
                is HeaderItem -> (holder.itemView as? StatsHeaderRowView)?.bind(item.row)
                else -> (holder.itemView as? StatsRowView)?.bind(item as PlayerStatRow)
            }
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // View type 1 selects the header row layout, and any other value selects the player
            // row layout.
            val layoutId = if (viewType == 1) R.layout.view_stats_header_row else R.layout.view_stats_row
            val itemView = LayoutInflater.from(this@StatsTable.context).inflate(layoutId, viewGroup, false)
            return StatsCellHolder(this, layoutId, viewGroup, itemView)
        }

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Setup happens only after inflation from XML, because it runs from onFinishInflate.
        layoutManager = StickyLayoutManager(context, StatsHeaderProvider(this))
        adapter = StatsAdapter()
        addItemDecoration(SectionDividerDecoration(context))
    }

}
