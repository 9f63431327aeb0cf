/*
 * Draws a baseball diamond with base markers and two status lines. onFinishInflate picks dark or
 * light drawables once from ScheduleCache.isDarkTheme and shrinks the status text on narrow
 * screens. updateStatus then sets the inning and count text and shows each base marker only when a
 * runner is on it. Child views are looked up by id on every call, so the layout must contain all
 * of them.
 */
package com.pelrorex.schedules.library.ui.game

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.format.animateTextChange
import com.pelrorex.schedules.library.model.baseball.BaseballFieldInfo
import com.pelrorex.schedules.library.utils.ScreenMetrics
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class BaseballFieldView : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor (context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The theme is read only at inflation, so a later change to isDarkTheme leaves these
        // images as they are until the view is inflated again.
        val outfield = findViewById<AppCompatImageView>(ViewIds.fieldImage)
        outfield.setImageDrawable(AppCompatResources.getDrawable(context,
                if (ScheduleCache.isDarkTheme) R.drawable.baseball_field_dark else R.drawable.baseball_field_light))

        val first = findViewById<AppCompatImageView>(ViewIds.firstBase)
        first.setImageDrawable(AppCompatResources.getDrawable(context,
                if (ScheduleCache.isDarkTheme) R.drawable.baseball_field_1 else R.drawable.baseball_field_1_light))

        val second = findViewById<AppCompatImageView>(ViewIds.secondBase)
        second.setImageDrawable(AppCompatResources.getDrawable(context,
                if (ScheduleCache.isDarkTheme) R.drawable.baseball_field_2 else R.drawable.baseball_field_2_light))

        val third = findViewById<AppCompatImageView>(ViewIds.thirdBase)
        third.setImageDrawable(AppCompatResources.getDrawable(context,
                if (ScheduleCache.isDarkTheme) R.drawable.baseball_field_3 else R.drawable.baseball_field_3_light))

        // A screenWidth of 720 passes this check and gets 13sp top and 12sp bottom text, while
        // 1080 keeps the sizes set in the layout.
        if (ScreenMetrics.screenWidth <= 800) {
            findViewById<AppCompatTextView>(ViewIds.fieldTopStatus).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            findViewById<AppCompatTextView>(ViewIds.fieldBottomStatus).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        }
    }

    fun updateStatus(info: BaseballFieldInfo?, animate: Boolean = false) {
        // Both branches fall back to a single space when info or its field is null.
        if (animate) {
            findViewById<AppCompatTextView>(ViewIds.fieldTopStatus).animateTextChange(info?.inning ?: " ")
            findViewById<AppCompatTextView>(ViewIds.fieldBottomStatus).animateTextChange(info?.count ?: " ")
        } else {
            findViewById<AppCompatTextView>(ViewIds.fieldTopStatus).text = info?.inning ?: " "
            findViewById<AppCompatTextView>(ViewIds.fieldBottomStatus).text = info?.count ?: " "
        }

        val first = findViewById<AppCompatImageView>(ViewIds.firstBase)
        // A null info or a null runner flag counts as no runner, so a null info hides every marker
        // with GONE.
        first.visibility = if (info?.runnerOnFirst == true) View.VISIBLE else View.GONE

        val second = findViewById<AppCompatImageView>(ViewIds.secondBase)
        second.visibility = if (info?.runnerOnSecond == true) View.VISIBLE else View.GONE

        val third = findViewById<AppCompatImageView>(ViewIds.thirdBase)
        third.visibility = if (info?.runnerOnThird == true) View.VISIBLE else View.GONE
    }
}
