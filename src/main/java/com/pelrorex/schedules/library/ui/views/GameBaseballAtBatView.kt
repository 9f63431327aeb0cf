/*
 * Updates the pitcher, batter and on-deck lines of a baseball at-bat table from a plays status,
 * animating each text change.
 */
package com.pelrorex.schedules.library.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TableLayout
import android.widget.TextView
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.format.animateTextChange
import com.pelrorex.schedules.library.model.baseball.BaseballPlaysStatus

class GameBaseballAtBatView : TableLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * A missing player shows " -" instead of a line, so all three rows get new text on every call.
     */
    fun bindStatus(status: BaseballPlaysStatus) {
        findViewById<TextView>(ViewIds.pitcherView).animateTextChange(
            status.pitcher?.atPlateLine ?: " -"
        )
        findViewById<TextView>(ViewIds.batterView).animateTextChange(
            status.batter?.atPlateLine ?: " -"
        )
        findViewById<TextView>(ViewIds.ondeckView).animateTextChange(
            status.onDeck?.atPlateLine ?: " -"
        )
    }
}
