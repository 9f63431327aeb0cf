/*
 * Fills the fixed label column of a header row with the player row's first value or the stat row's
 * category, hiding the number cell in both cases; both cells are looked up with findViewById on
 * each access.
 */
package com.pelrorex.schedules.library.ui.stats

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.pelrorex.schedules.library.model.PlayerStatRow
import com.pelrorex.schedules.library.model.stats.StatRow
import com.pelrorex.schedules.library.ui.decoration.SectionHeaderMarker
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class StatsScrollingHeaderLabelRowView : FrameLayout, SectionHeaderMarker {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    private val labelCell: AppCompatTextView
        get() = findViewById(R.id.labelCell)

    private val numberCell: AppCompatTextView
        get() = findViewById(R.id.numberCell)

    fun setPlayerLabel(row: PlayerStatRow) {
        // A null values list shows an empty label, but a present list must hold at least one
        // entry.
        labelCell.text = row.values?.get(0) ?: ""
        numberCell.visibility = View.GONE
    }

    fun setStatLabel(row: StatRow) {
        labelCell.text = row.category
        numberCell.visibility = View.GONE
    }

}
