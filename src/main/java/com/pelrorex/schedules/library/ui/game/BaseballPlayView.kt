/*
 * Renders one play as a title with an optional outs line and a description with an optional score
 * line, styling each second line through the span helpers. Scoring plays get a themed background,
 * and all others are transparent.
 */
package com.pelrorex.schedules.library.ui.game

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.format.themedColor
import com.pelrorex.schedules.library.format.spanFont
import com.pelrorex.schedules.library.format.spanSize
import com.pelrorex.schedules.library.model.baseball.BaseballPlay
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class BaseballPlayView : FrameLayout {
    private val scoreBackgroundColor = themedColor(
            R.color.score_background_dark, R.color.score_background_light)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor (context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun bindPlay(play: BaseballPlay) {
        // With outs null the title goes in alone; otherwise a second line is added, for example
        // outs 2 makes "2 Outs".
        play.outs?.let {
            val outString = when (it) {
                0 -> "No outs"
                1 -> "1 Out"
                else -> "$it Outs"
            }

            val title = play.title.orEmpty()
            val spannable = SpannableStringBuilder("$title\n$outString")
            // The spans start just past the newline. A title "Single" of 6 chars puts them at
            // index 7, covering only the outs line, and a null title starts them at 1.
            spannable.spanSize(0.9f, start = title.length + 1);
            spannable.spanFont("sans-serif-light", start = title.length + 1)
            findViewById<AppCompatTextView>(ViewIds.titleView).text = spannable
        } ?: run {
            findViewById<AppCompatTextView>(ViewIds.titleView).text = play.title
        }

        play.score?.let {
            val description = play.text.orEmpty()
            // A null text becomes empty here, so the view then starts with a newline and shows the
            // score on the second line.
            val spannable = SpannableStringBuilder("$description\nScore: $it")
            spannable.spanFont("sans-serif", start = description.length + 1)
            findViewById<AppCompatTextView>(ViewIds.descriptionView).text = spannable
        } ?: run {
            findViewById<AppCompatTextView>(ViewIds.descriptionView).text = play.text
        }

        setBackgroundColor(if (play.isScore) scoreBackgroundColor else Color.TRANSPARENT)
    }
}
