/*
 * Draws a thin line over the bottom edge of each visible row, inset by the alerts fragment's item
 * spacing on both sides and painted with that fragment's divider paint.
 */
package com.pelrorex.schedules.library.ui.team

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import com.pelrorex.schedules.library.utils.ScreenMetrics

class TeamDividerDecoration(internal val source: TeamAlertsFragment) : RecyclerView.ItemDecoration() {

    // draws a divider line along the bottom of every row
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Only attached children are visited, so rows scrolled off screen get no line.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // The line sits at bottom - 1 so it falls inside the row, and its right end is
            // measured from the screen width, not the parent's width.
            canvas.drawLine(TeamAlertsFragment.itemSpacingPx.toFloat(), child.bottom - 1f, (ScreenMetrics.screenWidth - TeamAlertsFragment.itemSpacingPx).toFloat(), child.bottom - 1f, source.dividerPaint)
        }
    }
}
