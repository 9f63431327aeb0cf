package com.pelrorex.schedules.library.ui.standings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.format.inflateAndAdd
import com.pelrorex.schedules.library.model.StandingsRow
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class StandingsHeaderRowView : LinearLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    // Reuses the cell at the given index or inflates a new one
    private fun getOrCreateCell(index: Int): TextView {
        return getChildAt(index) as? TextView ?: LayoutInflater.from(context).inflateAndAdd(R.layout.view_standings_header_cell, this)
    }

    /**
     * Rank and label cells are looked up by id, while value cells are addressed by child index
     * starting at 2.
     */
    fun bind(row: StandingsRow, showRank: Boolean) {

        val values = row.values ?: emptyList()

        findViewById<AppCompatTextView>(ViewIds.rankCell).text = " "

        // With no values the label cell keeps whatever text it had before.
        if (values.isNotEmpty()) {
            findViewById<AppCompatTextView>(ViewIds.labelCell).text = values[0]
        }

        // Value cells follow the rank and label cells
        for (i in 1 until values.size) {
            // values[0] fills the label, so value i goes to child i + 1; value 1 lands in child 2,
            // after rank and label.
            getOrCreateCell(i + 1).text = values[i]
        }

        // Drops cells left over from a longer row; 4 values keep children 0 to 4, and no values
        // still keep the rank and label cells.
        val kept = maxOf(values.size + 1, 2)
        if (childCount > kept) {
            removeViews(kept, childCount - kept)
        }

        findViewById<AppCompatTextView>(ViewIds.rankCell).visibility = if(showRank) View.VISIBLE else View.GONE
    }
}
