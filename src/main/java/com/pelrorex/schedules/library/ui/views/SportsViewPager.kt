/*
 * A ViewPager whose swiping can be switched off. With noSwipe set it neither intercepts nor
 * consumes touches and reports no horizontal scroll, so touches reach other views while code can
 * still change pages.
 */
package com.pelrorex.schedules.library.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class SportsViewPager : ViewPager {
    var noSwipe = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (noSwipe) false else super.onInterceptTouchEvent(event)
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        return if (noSwipe) false else super.canScrollHorizontally(direction)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (noSwipe) false else super.onTouchEvent(event)
    }
}
