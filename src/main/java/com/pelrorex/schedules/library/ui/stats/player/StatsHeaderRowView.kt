/*
 * Renders a section header row. The first value goes into the label cell, and each later value
 * goes into a cell inside the inner layout. Cells are inflated when missing and trimmed when
 * surplus, so a recycled row ends up with exactly as many cells as values. The view also
 * implements SectionHeaderMarker.
 */
package com.pelrorex.schedules.library.ui.stats.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.format.inflateAndAdd
import com.pelrorex.schedules.library.model.PlayerStatRow
import com.pelrorex.schedules.library.ui.decoration.SectionHeaderMarker
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class StatsHeaderRowView : FrameLayout, SectionHeaderMarker {

    /**
     * Each access runs findViewById, and nothing is cached.
     */
    private val layout: LinearLayout
        get() = findViewById(ViewIds.layout)

    private val labelCell: AppCompatTextView
        get() = findViewById(ViewIds.labelCell)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun bind(row: PlayerStatRow) {
        val values = row.values ?: emptyList()

        if (values.isNotEmpty())
            labelCell.text = values[0]

        // Filling indices in ascending order means any cell cellAt appends lands at index i.
        for (i in 1 until values.size)
            cellAt(i).text = values[i]

        // Make sure we don't have old childViews hanging around if we have re-used a view
        if (layout.childCount > values.size) {
            // For example, with 3 values and 5 children, this removes children 3 and 4.
            layout.removeViews(values.size, layout.childCount - values.size)
        }
    }

    private fun cellAt(index: Int): TextView {
        // If no TextView sits at the index, this inflates a header cell and appends it to layout.
        return layout.getChildAt(index) as? TextView ?: LayoutInflater.from(context).inflateAndAdd(R.layout.view_stats_header_cell, layout)
    }
}
