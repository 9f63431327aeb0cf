/*
 * Draws one ranked line of a single-stat list: rank, a player or team label, and the stat value.
 * bindRow and bindTopStat read the value and rank from a StatRow or TopStat, then share
 * applyPlayerOrTeam to fill the label. bindLabelRow writes a caller-supplied label and restyles
 * the cells.
 */
package com.pelrorex.schedules.library.ui.stats

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.format.setDoubleClickListener
import com.pelrorex.schedules.library.format.updateLeftDrawable
import com.pelrorex.schedules.library.format.updateRightDrawable
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.model.stats.StatRow
import com.pelrorex.schedules.library.model.stats.TopStat
import com.pelrorex.schedules.library.utils.ScreenMetrics
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class SingleStatRowView : LinearLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Team logo size for the label's drawables: 14dp, rounded to whole pixels.
     */
    private val logoSize = ScreenMetrics.dpToPxRounded(14)
    private val logoSizePx = ScreenMetrics.dpToPxFloat(34f)

    @SuppressLint("SetTextI18n")
    fun bindRow(row: StatRow, valueIndex: Int, rank: Int) {
        // Here the rank gets a trailing dot, so 3 becomes "3.". bindTopStat shows the bare number
        // instead.
        findViewById<AppCompatTextView>(ViewIds.numberCell).text = "$rank."
        findViewById<AppCompatTextView>(ViewIds.statCell).text = row.values?.get(valueIndex) ?: ""
        applyPlayerOrTeam(row)
    }

    @SuppressLint("SetTextI18n")
    fun bindTopStat(topStat: TopStat) {
        findViewById<AppCompatTextView>(ViewIds.numberCell).text = topStat.rank.toString()
        findViewById<AppCompatTextView>(ViewIds.statCell).text = topStat.row.values?.get(topStat.statIndex) ?: ""
        applyPlayerOrTeam(topStat.row)
    }

    fun bindTopStatWithCategory(row: TopStat, category: String) {
        bindTopStat(row)

        setDoubleClickListener(SingleStatRowClickListener(this, category, row))
    }

    fun bindLabelRow(label: String, value: String, rank: Int) {
        // A rank of zero or below leaves the number cell blank.
        findViewById<AppCompatTextView>(ViewIds.numberCell).text = if (rank > 0) rank.toString() else ""
        findViewById<AppCompatTextView>(ViewIds.statCell).text = value
        findViewById<AppCompatTextView>(ViewIds.labelCell).text = label
        // Unlike the other bind paths, this one changes the label to a light sans-serif face. It
        // also sets text sizes of 14sp for the label and value and 13sp for the rank.
        findViewById<AppCompatTextView>(ViewIds.labelCell).typeface = Typeface.create("sans-serif-light", Typeface.NORMAL)
        findViewById<AppCompatTextView>(ViewIds.labelCell).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        findViewById<AppCompatTextView>(ViewIds.statCell).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        findViewById<AppCompatTextView>(ViewIds.numberCell).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
    }

    private fun applyPlayerOrTeam(row: StatRow) {
        val thisPlayer = row.player
        // A player takes precedence, and the team branch runs only when row.player is null. If
        // both are null, the label cell is left as it was.
        if (thisPlayer != null) {
            findViewById<AppCompatTextView>(ViewIds.labelCell).text = thisPlayer.labelForTable
            if (Settings.get.showLogos) {
                // setCompoundDrawables replaces all four drawables, putting the team logo on the
                // left and null on the other sides. The logo is null when the player has no team.
                findViewById<AppCompatTextView>(ViewIds.labelCell).setCompoundDrawables(thisPlayer.team?.logoDrawableWithSize(logoSize), null, null, null)
            }
        } else {
            val thisTeam = row.team
            if (thisTeam != null) {
                findViewById<AppCompatTextView>(ViewIds.labelCell).text = thisTeam.name
                if (Settings.get.showLogos) {
                    findViewById<AppCompatTextView>(ViewIds.labelCell).updateLeftDrawable(thisTeam.logoDrawableWithSize(logoSize), true)
                }

                // updateRightDrawable runs on every team binding, whatever the logo setting. It
                // receives null when the team is not a favourite.
                val favorite = if (thisTeam.isFavorite()) AppCompatResources.getDrawable(context, R.drawable.favorite_list) else null
                findViewById<AppCompatTextView>(ViewIds.labelCell).updateRightDrawable(favorite, true)
            }
        }
    }
}
