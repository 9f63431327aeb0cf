/*
 * Shows standings rows under sticky section headers. updateStandings stores the rows, trimmed to
 * one conference when a team is given, and wraps header rows in HeaderItem before asking the
 * adapter to redraw. RowAdapter then reads items, hasRanks and team on every bind. ItemsProvider
 * passes the same items to the sticky layout manager, so pinned headers match the list. The layout
 * manager, adapter and divider decoration are set up only in onFinishInflate, so that setup
 * happens only when the table is inflated from XML.
 */
package com.pelrorex.schedules.library.ui.standings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brandongogetap.stickyheaders.StickyLayoutManager
import com.pelrorex.schedules.library.model.Standings
import com.pelrorex.schedules.library.model.StandingsRow
import com.pelrorex.schedules.library.model.Team
import com.pelrorex.schedules.library.ui.decoration.SectionDividerDecoration
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class StandingsTable : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    interface Item
    /**
     * HeaderItem also implements the sticky-header marker, which lets the layout manager pin it.
     */
    class HeaderItem(val row: StandingsRow) : Item, com.brandongogetap.stickyheaders.exposed.StickyHeader

    /**
     * Rows whose teamId matches this team's id are highlighted.
     */
    var team: Team? = null
    var items: List<Item> = emptyList()
    var hasRanks = false

    fun updateStandings(standings: Standings, team: Team?) {

        val rows = standings.rows

        // Null rows leave the previous items, team and hasRanks in place.
        if (rows != null) {

            this.team = team

            // With a team, keep only the rows of its conference up to the next header row
            val items = if (team != null) {

                val foundItems = mutableListOf<StandingsRow>()
                var foundRows = false

                // Collecting starts at the first row whose conferenceId matches and stops before
                // the next header row. Rows in between are kept whatever their conferenceId. If no
                // row matches, the list is empty.
                for (i in rows.indices) {

                    // The starting row is added before the header check below, so a header row
                    // that opens the block is kept.
                    if (!foundRows && rows[i].conferenceId == team.conferenceId) {
                        foundRows = true
                        foundItems.add(rows[i])
                        continue
                    }

                    if (foundRows && rows[i].isHeaderRow) {
                        break
                    }

                    if (foundRows) {
                        foundItems.add(rows[i])
                    }
                }
                foundItems
            } else {
                rows
            }

            // A null hasRanks counts as false, which hides the rank cells.
            hasRanks = standings.hasRanks == true

            this.items = items.map { if (it.isHeaderRow) HeaderItem(it) else it }

            // The adapter is null until onFinishInflate has run; before then the new items take
            // effect only once one is set.
            adapter?.notifyDataSetChanged()
        }
    }

    inner class RowAdapter : Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Int {
            // View type 1 marks header rows and 0 marks team rows. onCreateViewHolder picks the
            // layout from this value.
            return if (items[position] is HeaderItem) 1 else 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

            val layoutId = if (viewType == 1) R.layout.view_standings_header_row else R.layout.view_standings_row
            return CellViewHolder(this, layoutId, parent, LayoutInflater.from(context).inflate(layoutId, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            val item = items[position]

            // The safe casts skip binding when the inflated view is not the expected row class.
            when (item) {
                is HeaderItem -> (holder.itemView as? StandingsHeaderRowView)?.bind(item.row, hasRanks)
                else -> (holder.itemView as? StandingsRowView)?.bind(item as StandingsRow, hasRanks, team?.id == item.teamId)
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The provider holds the table itself, so later reassignments of items are seen without
        // recreating it.
        val itemsProvider = ItemsProvider(this)
        layoutManager = StickyLayoutManager(context, itemsProvider)
        adapter = RowAdapter()
        addItemDecoration(SectionDividerDecoration(context))
    }
}
