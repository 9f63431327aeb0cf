/*
 * Single cell of a linescore table whose alignment and font weight depend on its column. Label
 * columns are start-aligned and vertically centred; other columns are centred. Label and bold
 * columns use the medium sans-serif face, and all others use light.
 */
package com.pelrorex.schedules.library.ui.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView

import com.pelrorex.schedules.library.model.LinescoreColumn

class LinescoreCell : AppCompatTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Typefaces are created per cell instance when it is constructed.
     */
    private val regularTypeface = Typeface.create("sans-serif", Typeface.NORMAL)
    private val lightTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL)
    private val mediumTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)

    /**
     * Null text shows as an empty cell; the column decides alignment and typeface on every bind,
     * so a reused cell is fully restyled.
     */
    fun bindCell(text: String?, column: LinescoreColumn) {
        this.text = text
        this.gravity = if (column.isLabel) Gravity.START or Gravity.CENTER_VERTICAL else Gravity.CENTER

        typeface = when {
            column.isLabel -> mediumTypeface
            column.isBold -> mediumTypeface
            else -> lightTypeface
        }
    }

}
