/*
 * Renders a scoring play as one text block, with a header of title and score, the play text on the
 * next line, and either the team logo or its short name.
 */
package com.pelrorex.schedules.library.ui.game

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.format.spanFont
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.model.baseball.BaseballPlay

class BaseballScoringPlayView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor (context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun bindPlay(play: BaseballPlay) {
        val spannable = SpannableStringBuilder(play.title.orEmpty())

        play.score?.let {
            // The bullet separator is added only when a non-blank title comes before the score, as
            // in "Homer  •  Score: X"; otherwise the header is just "Score: X".
            if (spannable.isNotBlank()) {
                spannable.append("  \u2022  ")
            }
            spannable.append("Score: $it")
        }

        val descStartIndex = spannable.length
        spannable.append("\n${play.text.orEmpty()}")
        // Only the header, from 0 up to descStartIndex, gets the sans-serif font, while the
        // newline and play text keep the view's own font.
        spannable.spanFont("sans-serif", 0, descStartIndex)
        findViewById<AppCompatTextView>(ViewIds.descriptionView).text = spannable

        val logoDrawable = if (Settings.get.showLogos) play.team?.logoDrawable else null
        var showLogo = false
        if (logoDrawable != null) {
            findViewById<AppCompatImageView>(ViewIds.logoView).setImageDrawable(logoDrawable)
            showLogo = true
        }

        // The team name is set only when no logo is shown, and a null team or name leaves the text
        // empty.
        if (!showLogo) {
            findViewById<AppCompatTextView>(ViewIds.teamView).text = play.team?.shortName
        }

        findViewById<AppCompatTextView>(ViewIds.teamView).visibility = if (showLogo) View.GONE else View.VISIBLE
        findViewById<AppCompatImageView>(ViewIds.logoView).visibility = if (showLogo) View.VISIBLE else View.GONE
    }
}
