/*
 * Shows a tip bubble described by an InfoItem: it places the bubble and its arrow by the item's
 * gravity and dp offsets, sets the text, and fades the whole view in. The arrow bobs while the
 * bubble is shown, and a tap on the bubble goes to InfoViewDismissListener.
 */
package com.pelrorex.schedules.library.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.model.InfoItem
import com.pelrorex.schedules.library.utils.ScreenMetrics

class InfoView : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)


    fun showInfo(infoItem: InfoItem) {
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // TOP is always included, so the item's gravity only adds horizontal placement; sideOffset
        // in dp becomes equal left and right margins in pixels.
        layoutParams.gravity = Gravity.TOP or infoItem.gravity
        layoutParams.leftMargin = ScreenMetrics.dpToPxRounded(infoItem.sideOffset)
        layoutParams.rightMargin = ScreenMetrics.dpToPxRounded(infoItem.sideOffset)


        findViewById<FrameLayout>(ViewIds.infoLayout).let {
            it.layoutParams = layoutParams
        }
        findViewById<AppCompatImageView>(ViewIds.triangleView).let {

            // Set arrow gravity
            val lp = it.layoutParams as FrameLayout.LayoutParams
            // The arrow's existing params are changed in place so it lines up horizontally with
            // the bubble.
            lp.gravity = infoItem.gravity
        }

        findViewById<AppCompatTextView>(ViewIds.textView).let {
            it.setText(infoItem.textRes)
        }

        findViewById<FrameLayout>(ViewIds.infoLayout).let {
            // The vertical position uses translation rather than a margin, converted from dp with
            // dpToPx instead of the rounded variant.
            it.translationY = ScreenMetrics.dpToPx(infoItem.topOffset).toFloat()
        }

        // Fade in
        animate()
            .alpha(1f)
            .setDuration(300)
            .withEndAction(null)
            .start()

        findViewById<FrameLayout>(ViewIds.infoLayout).setOnClickListener(InfoViewDismissListener(this))
        // Taps outside the bubble are taken by the root view and do nothing, so they do not reach
        // views behind it.
        setOnClickListener(NoOpClickListener.instance)

        // Moves the arrow from its position down by half its own height and back, 300 ms each way,
        // repeating until the animation is cleared.
        val anim = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0.5f)

        anim.duration = 300
        anim.repeatCount = Animation.INFINITE
        anim.repeatMode = Animation.REVERSE

        findViewById<AppCompatImageView>(ViewIds.triangleView).startAnimation(anim)


    }
}
