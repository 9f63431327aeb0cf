/*
 * Draws a horizontal line of one color along the bottom of each visible RecyclerView row, spanning
 * the full screen width and skipping StatsHeaderRowView rows. The color arrives as a resource id
 * and is resolved once, when the paint is built, against the application context.
 */
package com.pelrorex.schedules.library.ui.decoration

import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelrorex.schedules.library.SportsApp
import com.pelrorex.schedules.library.ui.stats.player.StatsHeaderRowView
import com.pelrorex.schedules.library.utils.AppUtils
import com.pelrorex.schedules.library.utils.ScreenMetrics
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class ColoredDividerDecoration(color: Int, private val width: Float) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply {
        this.color = ContextCompat.getColor(SportsApp.app, color)
        this.strokeWidth = width
    }

    constructor(color: Int) : this(color, 1f)

    /**
     * With no arguments, the color is picked by AppUtils.chooseForTheme from the dark or light
     * standings border when the decoration is created, and the line is 1 pixel wide.
     */
    constructor() : this(AppUtils.chooseForTheme(R.color.standings_border_dark, R.color.standings_border_light))

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        (0 until parent.childCount)
            .filter { parent.getChildAt(it) !is StatsHeaderRowView }
            .forEach {
                val view = parent.getChildAt(it)
                // Each line is centered at bottom minus width, so it sits on the row's own bottom
                // edge instead of overlapping the next row.
                canvas.drawLine(0f, view.bottom - width, ScreenMetrics.screenWidth.toFloat(), view.bottom - width, paint)
            }
    }
}
