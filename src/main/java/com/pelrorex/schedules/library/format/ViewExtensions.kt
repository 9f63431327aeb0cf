/*
 * Extension helpers that let views defer work until layout, pick theme-dependent resources,
 * throttle clicks, swap or load compound drawables and fade text changes. Most functions hold no
 * state and hand the real work to the app's utility objects or to listener and target classes. The
 * click throttle is the one exception, keeping its state in a variable captured by its listener.
 */
package com.pelrorex.schedules.library.format

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.utils.AppUtils
import com.pelrorex.schedules.library.utils.ScreenMetrics
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import com.squareup.picasso.Picasso

fun View.onGlobalLayout(onComplete: Runnable) {
    viewTreeObserver.addOnGlobalLayoutListener(
        OneShotLayoutListener(
            this,
            onComplete
        )
    )
}

fun View.onViewHasDimensions(onComplete: Runnable) {
    // Runs at once when the view already has a nonzero size; a view still at 0x0 before its first
    // layout pass waits for the next global layout instead.
    if (width > 0 && height > 0) {
        onComplete.run()
    } else {
        onGlobalLayout(onComplete)
    }
}

fun View.themedDrawableRes(@DrawableRes darkRes: Int, @DrawableRes lightRes: Int): Int =
    AppUtils.selectForTheme(darkRes, lightRes)

fun View.setDoubleClickListener(listener: View.OnClickListener, intervalMillis: Long = 1000) {
    // Captured by the click lambda, so each call starts its own throttle window; with the default
    // interval the first click passes, since now minus 0 exceeds it.
    var lastClickTime = 0L
    // ignores clicks that come within intervalMillis of the last accepted one
    setOnClickListener { view ->
        val now = System.currentTimeMillis()
        // With 1000 ms, clicks at 5,000 and 5,800 give one call; a later click at 6,001 passes,
        // while one at 6,000 would not.
        if (now - lastClickTime > intervalMillis) {
            lastClickTime = now
            listener.onClick(view)
        }
    }
}

fun TextView.updateRightDrawable(drawable: Drawable?, force: Boolean) {
    // Index 2 is the right slot in compoundDrawables order: left, top, right, bottom.
    updateDrawable(2, drawable, force)
}

fun TextView.updateDrawable(index: Int, drawable: Drawable?, force: Boolean) {
    // Without force, a null drawable keeps the existing one; with force, null removes it.
    if (!force && drawable == null) {
        return
    }
    val drawables = compoundDrawables
    drawables[index] = drawable
    // setCompoundDrawables uses the drawables' own bounds, so a drawable needs bounds set to
    // appear.
    setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3])
}

fun TextView.updateLeftDrawable(drawable: Drawable?, force: Boolean) {
    updateDrawable(0, drawable, force)
}

fun View.themedColorRes(@ColorRes darkRes: Int, @ColorRes lightRes: Int): Int =
    AppUtils.chooseForTheme(darkRes, lightRes)

fun View.themedColor(@ColorRes darkRes: Int, @ColorRes lightRes: Int): Int =
    ContextCompat.getColor(context, themedColorRes(darkRes, lightRes))

fun View.setTabLayoutBackground() {
    val drawable = AppCompatResources.getDrawable(context, R.drawable.background)
    // Only a GradientDrawable is tinted and applied; any other drawable leaves the background
    // unchanged.
    if (drawable is GradientDrawable) {
        drawable.setColor(Settings.get.themeColor)
        val percent = if (ScheduleCache.isDarkTheme) 50 else 50
        drawable.alpha = ScreenMetrics.percentToAlpha(percent)
        background = drawable
    }
}

/**
 * Inflates with attachToRoot false so layout params come from root, then adds the view explicitly;
 * T must match the inflated view, since the cast is unchecked.
 */
fun <T : View> LayoutInflater.inflateAndAdd(layoutId: Int, root: ViewGroup): T {
    val view = inflate(layoutId, root, false)
    root.addView(view)
    return view as T
}

fun TextView.loadCompoundDrawable(
    url: String,
    width: Int,
    height: Int,
    drawableIndex: Int = 0
) {
    // Picasso resizes the image to width by height before CompoundDrawableTarget places it in the
    // slot given by drawableIndex, where 0 is left.
    Picasso.with(context)
        .load(url)
        .resize(width, height)
        .into(
            CompoundDrawableTarget(
                this,
                width,
                height,
                drawableIndex,
                null
            )
        )
}

fun TextView.animateTextChange(text: CharSequence, @ColorInt toColor: Int? = null) {
    // Compares as strings, so equal text held in a different CharSequence type is not animated
    // again.
    if (this.text.toString() == text.toString())
        return

    // Blank current text has nothing to fade, so the new text and color are applied directly.
    if (this.text.isNullOrBlank()) {
        this.text = text
        if (toColor != null) {
            setTextColor(toColor)
        }
        return
    }

    // Fades out over 150 ms, after which FadeTextRunnable takes over with the new text and color.
    animate().alpha(0f).setDuration(150).withEndAction(
        FadeTextRunnable(
            this,
            text,
            toColor
        )
    ).start();
}
