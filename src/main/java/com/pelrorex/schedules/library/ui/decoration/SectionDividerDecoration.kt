/*
 * Lays out a sectioned RecyclerView. getItemOffsets adds a 10 dp gap above each section header
 * except the first and below the last item. onDraw draws a 1-pixel line across each row's own
 * width. Headers are recognized only by their views implementing SectionHeaderMarker.
 */
package com.pelrorex.schedules.library.ui.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelrorex.schedules.library.utils.AppUtils
import com.pelrorex.schedules.library.utils.ScreenMetrics
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class SectionDividerDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply {
        color = ContextCompat.getColor(context, AppUtils.chooseForTheme(R.color.standings_border_dark, R.color.standings_border_light))
        strokeWidth = 1f
    }

    private val strokeWidth = 1f
    private val spacing = ScreenMetrics.dpToPxRounded(10)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        with(outRect) {
            // For example, with 8 items position 7 gets the bottom gap. A header at position 0
            // gets no top gap, while one at position 3 does.
            bottom = if (parent.getChildAdapterPosition(view) == state.itemCount - 1) spacing else 0
            top = if (parent.getChildAdapterPosition(view) != 0 && view is SectionHeaderMarker) spacing else 0
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Draws a divider under each row, except section headers and the rows right above them
        (0 until parent.childCount).filter {
            parent.getChildAt(it) !is SectionHeaderMarker
                    && parent.getChildAt(it + 1) !is SectionHeaderMarker
        }.forEach {
            val view = parent.getChildAt(it)
            canvas.drawLine(
                view.left.toFloat(),
                view.bottom - strokeWidth,
                view.right.toFloat(),
                view.bottom - strokeWidth,
                paint
            )
        }
    }
}
