/*
 * Header row for single-stat sections. It shows a stat's long label, taken either from a StatRow's
 * headers or from a plain string, plus a fixed "View More..." text. Callers can also make the
 * number cell visible or attach a double-click listener.
 */
package com.pelrorex.schedules.library.ui.stats

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.format.setDoubleClickListener
import com.pelrorex.schedules.library.model.stats.StatRow
import com.pelrorex.schedules.library.model.stats.TopStat
import com.pelrorex.schedules.library.ui.decoration.SectionHeaderMarker

class SingleStatHeaderRow : FrameLayout, SectionHeaderMarker {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    fun bindTopStat(row: TopStat) {
        // The label falls back to an empty string when headers is null or the chosen entry has no
        // long label.
        findViewById<AppCompatTextView>(ViewIds.labelCell).text = row.row.headers?.get(row.statIndex)?.longLabel ?: ""

        findViewById<AppCompatTextView>(ViewIds.moreCell).text = "View More..."
    }

    fun bindTopStatWithCategory(row: TopStat, category: String) {
        bindTopStat(row)

        // Only this variant attaches a double-click handler, which receives the row view, the
        // category and the TopStat.
        setDoubleClickListener(StatHeaderClickListener(this, category, row))
    }

    fun setHeaderLabel(row: StatRow, index: Int) {
        findViewById<AppCompatTextView>(ViewIds.labelCell).text = row.headers?.get(index)?.longLabel ?: ""
    }

    fun setLabelAndShowNumber(label: String) {
        setLabel(label)
        // setLabel alone leaves the number cell's visibility untouched. This variant also makes
        // the number cell visible.
        findViewById<AppCompatTextView>(ViewIds.numberCell).visibility = View.VISIBLE
    }

    fun setLabel(label: String) {
        findViewById<AppCompatTextView>(ViewIds.labelCell).text = label
    }
}
