/*
 * Reads the laid-out field frame's width into the view, derives a pixels-per-yard scale from it,
 * then redraws.
 */
package com.pelrorex.schedules.library.ui.views

import android.widget.FrameLayout
import com.pelrorex.schedules.library.ViewIds

internal class FieldLayoutRunnable(private val view: FootballFieldView) : Runnable {
    override fun run() {
        val fieldView = view.findViewById<FrameLayout>(ViewIds.fieldView)
        view.fieldWidth = fieldView.width

        // The width spans 100 yards, so a 500 px frame gives 5.0; an unmeasured frame of width 0
        // gives 0.
        view.pixelsPerYard = view.fieldWidth.toFloat() / 100.0

        view.updateFieldDisplay()
    }
}
