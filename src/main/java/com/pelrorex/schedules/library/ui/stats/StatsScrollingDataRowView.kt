/*
 * Lays out a horizontal row of text cells, one per value of a player or stat row. Existing
 * TextView children are reused by index, and new cells are inflated when the row needs more.
 * weightedColumns remembers the last layout mode, so layout params change only for new cells or on
 * a mode switch. Cells beyond the list are removed.
 */
package com.pelrorex.schedules.library.ui.stats

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.pelrorex.schedules.library.format.inflateAndAdd
import com.pelrorex.schedules.library.model.PlayerStatRow
import com.pelrorex.schedules.library.model.stats.StatRow
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import kotlin.math.roundToInt

class StatsScrollingDataRowView : LinearLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Starts true, so a first call with weighted false replaces the params on every cell.
     */
    private var weightedColumns = true

    fun setPlayerRow(row: PlayerStatRow, weighted: Boolean) {
        setCells(row.values ?: emptyList(), weighted)
    }

    fun setStatRow(row: StatRow, weighted: Boolean) {
        setCells(row.values ?: emptyList(), weighted)
    }

    /**
     * Cells are reused by index. Layout params are set on new cells and replaced when the mode
     * changes, so a cell reused in the same mode keeps its current params.
     */
    private fun setCells(list: List<String>, weighted: Boolean) {
        for (index in 0 until list.size) {
            // Checked before getCell, because getCell adds a child and that would raise
            // childCount.
            val isNew = index >= childCount
            val textView = getCell(index)
            textView.text = list[index]
            if (weightedColumns != weighted || isNew) {
                // True gives each cell a fixed width from stats_scrolling_col_width; false shares
                // the width equally with weight 1.
                textView.layoutParams = if (weighted) {
                    LinearLayout.LayoutParams(
                        resources.getDimension(R.dimen.stats_scrolling_col_width).roundToInt(),
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                } else LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            }
        }
        // Set only after the loop, so every cell in this call is compared against the previous
        // mode.
        weightedColumns = weighted
        // Example: 5 cells and 3 values give removeViews(3, 2).
        if (childCount > list.size) {
            removeViews(list.size, childCount - list.size)
        }
    }

    /**
     * Reuses the child at index when it is a TextView; otherwise inflates a scrollable cell into
     * this layout.
     */
    private fun getCell(index: Int): TextView {
        return (getChildAt(index) as? TextView)
            ?: LayoutInflater.from(context).inflateAndAdd(R.layout.view_stats_scrollable_cell, this)
    }

}
