/*
 * Draws separator lines under the rows of a game-filter list. For each row it reads that row's
 * FilterItem and the next one from GameFilterAdapter by adapter position. The left inset grows
 * when the following row is a child item. The border color is chosen from
 * ScheduleCache.isDarkTheme once, at construction.
 */
package com.pelrorex.schedules.library.ui.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.ui.FilterItem
import com.pelrorex.schedules.library.ui.gamefilter.GameFilterAdapter
import com.pelrorex.schedules.library.utils.ScreenMetrics
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class FilterItemDecoration(ctx: Context) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        color = ContextCompat.getColor(ctx, if (ScheduleCache.isDarkTheme) R.color.settings_item_border_dark
        else R.color.settings_item_border_light)
        strokeWidth = 1f
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val index = parent.getChildAdapterPosition(child)

            // Avoids drawing under a selected item or blurb
            val item = (parent.adapter as GameFilterAdapter).getItem(index)
            val nextItem = (parent.adapter as GameFilterAdapter).getItem(index + 1)
            if (item != null && !item.selected && item.type != FilterItem.Type.Blurb) {
                // This also skips the row directly above a selected item or blurb. Past the last
                // item, nextItem is null, so the last row still gets its line.
                if (nextItem == null || (!nextItem.selected && nextItem.type != FilterItem.Type.Blurb)) {
                    canvas.drawLine(
                        (if (nextItem != null && nextItem.isChild) longInset else shortInset).toFloat(),
                        child.bottom - 1f,
                        (ScreenMetrics.screenWidth - shortInset).toFloat(),
                        child.bottom - 1f,
                        paint
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Both insets are computed once, when the class is loaded, and shared by all instances.
         */
        private val shortInset = ScreenMetrics.dpToPxRounded(12)
        private val longInset = ScreenMetrics.dpToPxRounded(36)
    }
}
