package com.pelrorex.schedules.library.ui.game

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.pelrorex.schedules.library.model.Play

/**
 * Row of one hockey scoring or penalty play: title and description, one per line.
 */
class HockeyPlayView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor (context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun bindPlay(play: Play) {
        text = listOfNotNull(play.title, play.text).joinToString("\n")
    }
}
