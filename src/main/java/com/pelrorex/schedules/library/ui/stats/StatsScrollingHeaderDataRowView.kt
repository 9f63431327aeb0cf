/*
 * Header version of the scrolling data row, with its cells held in the dataLayout child instead of
 * in the view itself. A stat row shows every header's short label, and a player row shows its
 * values from the second one on. Layout params are replaced only when the mode differs from the
 * last call, so newly inflated cells keep the params from their layout until the mode changes.
 */
package com.pelrorex.schedules.library.ui.stats

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.pelrorex.schedules.library.format.inflateAndAdd
import com.pelrorex.schedules.library.model.PlayerStatRow
import com.pelrorex.schedules.library.model.stats.StatRow
import com.pelrorex.schedules.library.ui.decoration.SectionHeaderMarker
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import kotlin.math.roundToInt

class StatsScrollingHeaderDataRowView : FrameLayout, SectionHeaderMarker {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    private var weightedColumns = true

    /**
     * Looked up with findViewById on every access.
     */
    private val dataLayout: LinearLayout
        get() = findViewById(R.id.dataLayout)

    fun setPlayerRow(row: PlayerStatRow, weighted: Boolean) {
        // startIndex 1 skips the first value, which
        // StatsScrollingHeaderLabelRowView.setPlayerLabel shows as the label.
        setCells(row.values ?: emptyList(), weighted,1)
    }

    fun setStatRow(row: StatRow, weighted: Boolean) {
        // A header with no short label shows an empty cell.
        setCells(row.headers?.map { it.shortLabel ?: "" } ?: emptyList(), weighted, 0)
    }

    /**
     * List index maps to cell index minus startIndex. For example, 6 values from index 1 fill
     * cells 0 to 4.
     */
    private fun setCells(list: List<String>, weighted: Boolean, startIndex: Int) {
        for (index in startIndex until list.size) {
            val textView = getCell(index-startIndex)
            textView.text = list[index]
            if (weightedColumns != weighted) {
                textView.layoutParams = if (weighted) {
                    LinearLayout.LayoutParams(
                        resources.getDimension(R.dimen.stats_scrolling_col_width).roundToInt(),
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                } else LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            }
        }
        weightedColumns = weighted
        // The cells kept are list.size - startIndex. With 6 values, startIndex 1 and 7 cells,
        // removeViews(5, 2) runs.
        if (dataLayout.childCount > list.size - startIndex) {
            dataLayout.removeViews(list.size - startIndex, dataLayout.childCount - (list.size - startIndex))
        }
    }

    /**
     * Reuses a TextView child of dataLayout at index, or else inflates a header cell into
     * dataLayout.
     */
    private fun getCell(index: Int): TextView {
        return (dataLayout.getChildAt(index) as? TextView)
            ?: LayoutInflater.from(context).inflateAndAdd(R.layout.view_stats_scrollable_header_cell, dataLayout)
    }

}
