/*
 * Shows one football play as a text row: the play's title and its description on separate lines,
 * with any null part dropped rather than printed.
 */
package com.pelrorex.schedules.library.ui.game

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.pelrorex.schedules.library.model.football.FootballPlay

/**
 * Row of one football scoring play: title and description, one per line.
 */
class FootballScoringPlayView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor (context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun bindPlay(play: FootballPlay) {
        // With title "TD" and a null text, listOfNotNull yields just ["TD"], so the row reads TD
        // with no trailing newline; with both null the row is empty.
        text = listOfNotNull(play.title, play.text).joinToString("\n")
    }
}
