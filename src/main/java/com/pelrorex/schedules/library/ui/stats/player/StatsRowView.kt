/*
 * Renders one player row as a line of text cells. The player's label goes in the label cell and
 * each stat value in the cell after it, shifted by COLUMN_OFFSET. Missing cells are inflated and
 * surplus ones removed, so a recycled row matches the new row's column count.
 */
package com.pelrorex.schedules.library.ui.stats.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.format.inflateAndAdd
import com.pelrorex.schedules.library.model.PlayerStatRow
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class StatsRowView : LinearLayout {
    // Child 0 is the label cell, value cells follow it
    private val COLUMN_OFFSET = 1

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    fun bind(row: PlayerStatRow) {
        // A missing player yields an empty label.
        findViewById<AppCompatTextView>(ViewIds.labelCell).text = row.player?.labelForTable ?: ""
        val values = row.values ?: emptyList()

        for (i in 0 until values.size) {
            cellAt(i + COLUMN_OFFSET).text = values[i]
        }

        // Make sure we don't have old childViews hanging around if we have re-used a view
        if (childCount > values.size + COLUMN_OFFSET) {
            // For example, 4 values keep 5 children, so a recycled row with 7 children loses
            // children 5 and 6.
            removeViews(values.size + COLUMN_OFFSET, childCount - (values.size + COLUMN_OFFSET))
        }
    }

    private fun cellAt(index: Int): TextView {
        // If no TextView sits at the index, this inflates a value cell and appends it, which puts
        // it at the index while bind fills cells in order.
        return getChildAt(index) as? TextView ?: LayoutInflater.from(context).inflateAndAdd(R.layout.view_stats_cell, this)
    }
}
