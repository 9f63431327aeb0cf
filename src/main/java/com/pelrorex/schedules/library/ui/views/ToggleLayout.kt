/*
 * Row of toggle options in which one child, tracked by id, is highlighted in the theme color and
 * the rest in a muted themed color. After inflation, each ToggleView child gets a click listener
 * that records its id as selected, notifies the ToggleSelectionListener and restyles the row.
 * Other children get a faint theme-tinted background. applyStyles gives the first and last text
 * children the left and right background drawables and colors middle ones flat.
 */
package com.pelrorex.schedules.library.ui.views

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.pelrorex.schedules.library.format.themedColor
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.ui.ToggleView
import com.pelrorex.schedules.library.utils.ScreenMetrics
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class ToggleLayout : LinearLayout {
    /**
     * Notified on each toggle click before the row is restyled; when it is null, clicks only
     * restyle.
     */
    internal var listener: ToggleSelectionListener? = null
    /**
     * Id of the highlighted child; it stays 0 until inflation finishes, and an id that matches no
     * child highlights nothing.
     */
    internal var selectedId: Int = 0
    /**
     * Captured once at construction, so later changes to the setting show only on new instances.
     */
    private val themeColor: Int
    /**
     * One of two toggle background colors, chosen by themedColor for the dark or light theme.
     */
    private val unselectedColor = themedColor(R.color.toggle_background_dark, R.color.toggle_background_light)
    /**
     * The selected alpha is twice the unselected percentage, so the chosen option reads stronger.
     */
    private val selectedAlpha = ScreenMetrics.percentToAlpha(50)
    private val unselectedAlpha = ScreenMetrics.percentToAlpha(25)

    constructor(context: Context) : super(context) {
        themeColor = Settings.get.themeColor
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        themeColor = Settings.get.themeColor
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        themeColor = Settings.get.themeColor
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Settings is read again here, so non-toggle backgrounds follow the current theme color at
        // the unselected alpha.
        val colorInt = Settings.get.themeColor
        val alpha = unselectedAlpha
        val background = ColorUtils.setAlphaComponent(colorInt, alpha)
        var i = 0
        val count = this.childCount
        while (i < count) {
            val view = this.getChildAt(i)
            // Only ToggleView children become clickable, and they share the same layout-bound
            // handler type.
            if (view is ToggleView) {
                this.getChildAt(i).setOnClickListener(ToggleLayoutClickListener(this))
            } else {
                view.setBackgroundColor(background)
            }
            ++i
        }
        // The first child starts as selected; an empty layout returns null here, which gives id 0.
        val currentView = this.getChildAt(0)
        selectedId = currentView?.id ?: 0
        applyStyles()
    }

    /**
     * This does not restyle; the new selection is shown at the next applyStyles call, such as
     * after a click.
     */
    fun configure(selectedId: Int, listener: ToggleSelectionListener) {
        this.listener = listener
        this.selectedId = selectedId
    }

    internal fun applyStyles() {
        var i = 0
        val count = this.childCount
        while (i < count) {
            // Children that are not TextViews are skipped and keep the flat background set during
            // inflation.
            val view = this.getChildAt(i) as? TextView
            if (view != null) {
                // The selected child gets the theme color at selectedAlpha; all others get
                // unselectedColor at unselectedAlpha.
                val color = if (selectedId == view.id) themeColor else unselectedColor
                val alpha = if (selectedId == view.id) selectedAlpha else unselectedAlpha

                // First and last are counted over all children, so a non-text child at an end
                // leaves the nearest text child styled as a middle one; a single child takes the
                // left branch.
                if (i == 0) {
                    val background = ContextCompat.getDrawable(context, R.drawable.background_toggle_left)
                    // MULTIPLY tints the drawable's shape with the color, while the alpha is set
                    // on the drawable rather than on the color.
                    background?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
                    background?.alpha = alpha
                    view.background = background
                } else if (i == this.childCount - 1) {
                    val background = ContextCompat.getDrawable(context, R.drawable.background_toggle_right)
                    background?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
                    background?.alpha = alpha
                    view.background = background
                } else {
                    // Middle children carry the alpha inside the color itself, since a plain color
                    // has no separate alpha.
                    val combined = ColorUtils.setAlphaComponent(color, alpha)
                    view.setBackgroundColor(combined)
                }
            }
            ++i
        }
    }
}
