/*
 * Fills a three-row linescore table (header, away and home) from a list of columns. It reuses the
 * cell views already in each row and inflates new ones when a row is short.
 */
package com.pelrorex.schedules.library.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TableLayout
import android.widget.TableRow
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.format.inflateAndAdd
import com.pelrorex.schedules.library.model.LinescoreColumn
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class LinescoreTable : TableLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun populate(columns: List<LinescoreColumn>) {
        // Column index i writes to child i of all three rows, which keeps the rows aligned. An
        // empty list changes nothing, and cells past the list's end keep what they showed before.
        columns.forEachIndexed { index, column ->
            cellAt(findViewById<TableRow>(ViewIds.headerRow), index).bindCell(column.label, column)
            cellAt(findViewById<TableRow>(ViewIds.awayRow), index).bindCell(column.values?.away, column)
            cellAt(findViewById<TableRow>(ViewIds.homeRow), index).bindCell(column.values?.home, column)
        }
    }

    private fun cellAt(group: ViewGroup, index: Int): LinescoreCell {
        return group.getChildAt(index) as? LinescoreCell ?: LayoutInflater.from(context).inflateAndAdd(R.layout.view_linescore_cell, group) as LinescoreCell
    }
}
