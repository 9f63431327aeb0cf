/*
 * Sets a TextView's text and optional colour, then animates its alpha to full opacity over 200 ms
 * with no end action.
 */
package com.pelrorex.schedules.library.format

import android.widget.TextView

internal class FadeTextRunnable(
    private val textView: TextView,
    private val text: CharSequence,
    private val textColor: Int?
) : Runnable {
    override fun run() {
        textView.text = text

        if (textColor != null) {
            textView.setTextColor(textColor)
        }

        textView.animate().alpha(1f).setDuration(200).withEndAction(null)
    }
}
