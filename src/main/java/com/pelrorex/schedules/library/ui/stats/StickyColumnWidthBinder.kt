/*
 * Resizes sticky headers when they detach. Does nothing on attach.
 */
package com.pelrorex.schedules.library.ui.stats

import android.view.View
import android.view.ViewGroup
import com.brandongogetap.stickyheaders.exposed.StickyHeaderListener
import com.pelrorex.schedules.library.utils.ScreenMetrics
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import kotlin.math.roundToInt

internal class StickyColumnWidthBinder(private val table: StatsScrollingTable) : StickyHeaderListener {

    override fun headerAttached(childView: View?, headerPosition: Int) {
    }

    override fun headerDetached(headerView: View?, headerPosition: Int) {
        // Static-column width including margins, rounded from the float dimension to whole pixels.
        val widthTaken: Int = table.resources.getDimension(R.dimen.stats_scrolling_static_columns_width_plus_margins).roundToInt()

        headerView?.layoutParams?.also {
            // If the table cannot scroll, the header fills the remaining screen width. For
            // example, 1080 minus 300 gives 780.
            it.width = if (table.allowScroll) ViewGroup.LayoutParams.WRAP_CONTENT else ScreenMetrics.screenWidth - widthTaken
        }
    }
}
