/*
 * Sizes the toolbar's nav layout to the screen width minus a side margin on each side, then
 * requests a new layout.
 */
package com.pelrorex.schedules.library.ui.views

import com.pelrorex.schedules.library.utils.ScreenMetrics

internal class SportsMainToolbarResizeRunnable(private val toolbar: SportsMainToolbar) : Runnable {
    override fun run() {
        // Screens below density 2.0 get the wider 60 dp margin.
        val sideMarginDp = if (ScreenMetrics.density < 2.0) 60 else 44
        // For example, a 1080 px screen with a 132 px margin leaves 1080 - 264 = 816 px.
        val width = (ScreenMetrics.screenWidth - ScreenMetrics.dpToPx(sideMarginDp) * 2).toInt()

        SportsMainToolbar.getNavLayout(toolbar).layoutParams.width = width
        toolbar.requestLayout()
    }
}
