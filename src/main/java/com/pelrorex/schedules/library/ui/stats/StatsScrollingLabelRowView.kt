/*
 * Fills the fixed label column of a data row with the row player's table label, or an empty string
 * when there is no player, and hides the number cell; both cells are looked up with findViewById
 * on each access.
 */
package com.pelrorex.schedules.library.ui.stats

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.pelrorex.schedules.library.model.PlayerStatRow
import com.pelrorex.schedules.library.model.stats.StatRow
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class StatsScrollingLabelRowView : LinearLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    private val labelCell: AppCompatTextView
        get() = findViewById(R.id.labelCell)

    private val numberCell: AppCompatTextView
        get() = findViewById(R.id.numberCell)

    fun setPlayerLabel(row: PlayerStatRow) {
        labelCell.text = row.player?.labelForTable ?: ""
        numberCell.visibility = View.GONE
    }

    fun setStatLabel(row: StatRow) {
        // Stat rows are labelled by their player as well, not by their category.
        labelCell.text = row.player?.labelForTable ?: ""
        numberCell.visibility = View.GONE
    }
}
