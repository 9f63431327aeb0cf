/*
 * Fills a week row whose time text is the localized week label, a space and the number, so
 * setWeek(7) ends in "7".
 */
package com.pelrorex.schedules.library.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class TeamByeView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    fun setWeek(week: Int) {
        findViewById<AppCompatTextView>(ViewIds.timeTextView).text = "${resources.getString(R.string.week)} $week"
    }
}
