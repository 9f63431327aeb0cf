/*
 * Draws its drawable through a lazily refilled cache and shifts it vertically to center it against
 * the surrounding text. getSize keeps the line's metrics equal to the paint's font metrics and
 * reports the drawable's right bound as the width. draw reads the same bounds to place the image,
 * so both depend on bounds set before the span is laid out.
 */
package com.pelrorex.schedules.library.ui.views

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import com.pelrorex.schedules.library.utils.ScreenMetrics
import java.lang.ref.WeakReference

/**
 * ImageSpan that keeps its drawable in a weak reference and draws it aligned with the text line.
 */
class WeakDrawableSpan(drawable: Drawable) : ImageSpan(drawable) {
    /**
     * Cleared by the garbage collector when nothing else holds the drawable, then refilled on the
     * next access.
     */
    private var drawableRef: WeakReference<Drawable>? = null

    private val cachedDrawable: Drawable
        get() {
            drawableRef?.get()?.let {
                return it
            }

            // On a miss, ImageSpan's drawable is read again and cached weakly.
            return drawable.also { drawableRef = WeakReference(it) }
        }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float,
                      top: Int, y: Int, bottom: Int, paint: Paint) {
        val drawable = cachedDrawable
        canvas.save()
        // For example, bottom 100, bounds.bottom 48, intrinsicHeight 48, descent 10 and ascent -30
        // give 100 - 48 + (48 - 10 - 30) / 2 = 56, minus the 2 dp offset; the integer halving
        // truncates.
        val transY = bottom - drawable.bounds.bottom + (drawable.intrinsicHeight - paint.fontMetricsInt.descent + paint.fontMetricsInt.ascent) / 2 - ScreenMetrics.dpToPxRounded(2)
        // Translating inside save and restore keeps the shift from affecting later drawing on the
        // canvas.
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(paint: Paint, text: CharSequence,
                         start: Int, end: Int,
                         fm: Paint.FontMetricsInt?): Int {
        val drawable = cachedDrawable
        val rect = drawable.bounds
        // fm is null when only the width is requested; when given, the line keeps the text's own
        // metrics, so a tall image does not heighten the line.
        if (fm != null) {
            val pfm = paint.fontMetricsInt
            fm.ascent = pfm.ascent
            fm.descent = pfm.descent
            fm.top = pfm.top
            fm.bottom = pfm.bottom
        }
        // The right bound equals the width only when the bounds start at 0.
        return rect.right
    }
}
