/*
 * Extends the base toolbar with a centered navigation block (previous and next arrows, a title and
 * a filter icon) inflated from a stub, plus an optional chevron beside the toolbar title. The
 * block is created in onFinishInflate and re-centered on screen at each layout. setNavTitle shows
 * it and reset hides it along with the chevron. Every method that touches the block needs
 * onFinishInflate to have run first.
 */
package com.pelrorex.schedules.library.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.pelrorex.schedules.library.SportsApp
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.format.onViewHasDimensions
import com.pelrorex.schedules.library.ui.activities.MainActivity
import com.pelrorex.schedules.library.utils.ScreenMetrics
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class SportsMainToolbar: SportsToolbar {
    private val mainActivity: MainActivity?
    private lateinit var toolbarNavLayout: FrameLayout
    private val location = IntArray(2)
    private var rightTextView: TextView? = null

    constructor(context: Context) : super(context) {
        // Null unless the base class's getActivity yields a MainActivity.
        mainActivity = getActivity() as? MainActivity
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mainActivity = getActivity() as? MainActivity
    }
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        mainActivity = getActivity() as? MainActivity
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        toolbarNavLayout = (findViewById<View>(ViewIds.toolbarNavLayoutStub) as ViewStub).inflate() as FrameLayout
        onViewHasDimensions(SportsMainToolbarResizeRunnable(this))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        toolbarNavLayout.getLocationOnScreen(location)
        // Shifts by the gap between the screen center and the block's center, e.g. screen 1080,
        // left edge 400, width 200 gives 540 - 400 - 100 = 40. The screen position already
        // includes the current translation, so once centered later layouts add zero.
        toolbarNavLayout.translationX += (ScreenMetrics.screenWidth / 2) - location[0] - (toolbarNavLayout.width / 2) // Re-center the nav layout
    }

    fun setNavTitle(title: CharSequence, disabled: Boolean) {
        // Disabled hides only the arrows; the title, the filter icon and the block are still
        // shown.
        findViewById<AppCompatImageView>(ViewIds.toolbarNavPrevious).visibility = if (disabled) GONE else VISIBLE
        findViewById<AppCompatImageView>(ViewIds.toolbarNavNext).visibility = if (disabled) GONE else VISIBLE
        findViewById<AppCompatTextView>(ViewIds.toolbarNavText).text = title
        findViewById<AppCompatImageView>(ViewIds.toolbarFilterIcon).setOnClickListener(SportsMainToolbarClickListener(this))
        findViewById<AppCompatImageView>(ViewIds.toolbarFilterIcon).visibility = VISIBLE
        toolbarNavLayout.visibility = VISIBLE
    }

    fun showChevron() {
        setRightDrawable(AppCompatResources.getDrawable(SportsApp.app, R.drawable.title_chevron_down))
    }

    private fun setRightDrawable(drawable: Drawable?) {
        if (rightTextView == null) {
            // Finds the child TextView whose text equals the current title, caches it and gives it
            // 6 dp drawable padding. If nothing matches yet, the drawable is dropped and the
            // search repeats on the next call.
            rightTextView = (0 until childCount).map { getChildAt(it) }.firstOrNull { it is TextView && it.getText() == title }?.apply {
                (this as TextView).setCompoundDrawablePadding(ScreenMetrics.dpToPxRounded(6))
            } as? TextView
        }
        rightTextView?.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }

    override fun reset() {
        super.reset()
        setRightDrawable(null)
        toolbarNavLayout.visibility = GONE
        setOnClickListener(null)
    }

    companion object {
        /**
         * Accessors to the private nav block and activity, for code outside the class that holds a
         * toolbar reference.
         */
        fun getNavLayout(toolbar: SportsMainToolbar): FrameLayout = toolbar.toolbarNavLayout
        fun getMainActivity(toolbar: SportsMainToolbar): MainActivity? = toolbar.mainActivity
    }
}
