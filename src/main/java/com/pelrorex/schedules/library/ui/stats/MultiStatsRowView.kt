/*
 * Renders one player line of the multi-stat table. It shows a name-and-position title, then the
 * player's stat values in the cells after it. When hidden features are enabled, it also shows a
 * player photo beside the name.
 */
package com.pelrorex.schedules.library.ui.stats

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.format.loadCompoundDrawable
import com.pelrorex.schedules.library.format.spanColor
import com.pelrorex.schedules.library.format.spanSize
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.utils.ScreenMetrics
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import kotlin.math.min

class MultiStatsRowView : FrameLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    @SuppressLint("SetTextI18n")
    fun bindItem(item: StatItemHolder) {
        findViewById<AppCompatTextView>(ViewIds.numberCell).visibility = View.GONE

        // With no statItem, only the number cell is hidden, and the name and stat cells keep
        // whatever text they already had.
        val statItem = item.statItem ?: return
        // Two spaces separate name and position. Both spans receive the offset name.length + 1,
        // which points at the second space. For "Smith  SS", that offset is 6.
        val title = SpannableString(statItem.name + "  " + statItem.position)
        title.spanSize(0.8f, statItem.name.length + 1)
        title.spanColor(if (ScheduleCache.isDarkTheme) R.color.game_record_dark else R.color.game_record_light, statItem.name.length + 1)
        findViewById<AppCompatTextView>(ViewIds.nameCell).text = title

        // The first two children are the number and name cells; the remaining ones hold the stat values
        val row = findViewById<LinearLayout>(ViewIds.layout)
        // Writes min(slots, stats) cells. For example, with 5 value cells and 3 stats, only the
        // first 3 cells change and the rest keep their previous text.
        for (i in 0 until min(row.childCount - 2, statItem.stats.size)) {
            val child = row.getChildAt(i + 2) as? TextView
            child?.text = statItem.stats[i]
        }

        // A missing photo URL skips loading entirely. The width is logoSizePx times it.second and
        // the height is logoSizePx, so a second of 1.5 gives a width 1.5 times the height.
        if (Settings.get.showHiddenFeatures) {
            ScheduleCache.getPlayerPhotoUrl(statItem.externalId)?.let {
                findViewById<AppCompatTextView>(ViewIds.nameCell).loadCompoundDrawable(it.first, (logoSizePx * it.second).toInt(), logoSizePx.toInt())
            }
        }
    }

    companion object {
        /**
         * Computed once for the class, so every row uses the same 34dp size converted to pixels.
         */
        private val logoSizePx = ScreenMetrics.dpToPxFloat(34f)
    }
}
