/*
 * Chainable Spannable extensions that apply typeface, style, relative size, colour resource or
 * drawable spans to a range. Each one returns the same Spannable, so calls can be chained. A range
 * outside the text leaves it unchanged. The overloads without an end run to the end of the text.
 */
package com.pelrorex.schedules.library.format

import android.graphics.Color
import android.text.Spannable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.pelrorex.schedules.library.SportsApp
import com.pelrorex.schedules.library.ui.views.WeakDrawableSpan

/**
 * Applies specified style to [start, end) region of spannable
 * If end is omitted it is applied to end of spannable
 */
fun Spannable.spanFont(font: String, start: Int): Spannable {
    return spanFont(font, start, length)
}
fun Spannable.spanFont(font: String, start: Int, end: Int): Spannable {
    // The start and end are not checked against each other here; only the outer limits are
    // guarded.
    if (start < 0 || end > length) return this
    // Inclusive-exclusive means text inserted at the start takes the font, while text appended at
    // the end does not.
    setSpan(TypefaceSpan(font), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}

fun Spannable.spanStyle(style: Int, start: Int, end: Int): Spannable {
    if (start < 0 || end > length) return this
    setSpan(StyleSpan(style), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}
fun Spannable.spanStyle(style: Int, start: Int): Spannable {
    return spanStyle(style, start, length)
}

/**
 * The image replaces the single character at `start`, so the text needs a placeholder character
 * there.
 */
fun Spannable.spanImage(@DrawableRes resId: Int, start: Int = 0): Spannable {
    // Must be one char for image to show, e.g. start == 0 and end == 1
    if (start < 0 || (start + 1) > length) return this

    val drawable = AppCompatResources.getDrawable(SportsApp.app, resId)
    // When the resource cannot be loaded, no span is added and the text stays unchanged.
    if (drawable != null) {
        // The span draws the drawable at its bounds, so without this line it would have zero size.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val weakDrawableSpan = WeakDrawableSpan(drawable)
        setSpan(weakDrawableSpan, start, start + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    }

    return this
}

fun Spannable.spanSize(size: Float, start: Int): Spannable {
    return spanSize(size, start, length)
}
fun Spannable.spanSize(size: Float, start: Int, end: Int): Spannable {
    if (start < 0 || end > length) return this
    setSpan(RelativeSizeSpan(size), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}

fun Spannable.spanColor(@ColorRes colorResId: Int, start: Int): Spannable {
    return spanColor(colorResId, start, length)
}
fun Spannable.spanColor(@ColorRes colorResId: Int, start: Int, end: Int): Spannable {
    if (start < 0 || end > length) return this
    // The colour is resolved from the application context at call time.
    @ColorInt val color = ContextCompat.getColor(SportsApp.app, colorResId)
    setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}

/**
 * Accepts forms such as "#RRGGBB"; unknown strings throw `IllegalArgumentException`.
 */
fun String.parseColor() = Color.parseColor(this)
