/*
 * Section header row with a left label and an optional right label. The right label is written and
 * made visible only when non-empty.
 */
package com.pelrorex.schedules.library.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView

import com.pelrorex.schedules.library.ViewIds

class GameSectionView : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    @Suppress("unused")
    fun setLeftText(left: String) = setLeftAndRightText(left, null)

    fun setLeftAndRightText(left: String, right: String?) {

        findViewById<AppCompatTextView>(ViewIds.leftTextView).let {
            it.text = left
        }

        // Null or empty right text leaves the right view's text and visibility exactly as they
        // were, so a hidden view stays hidden.
        if (!right.isNullOrEmpty()) {
            findViewById<AppCompatTextView>(ViewIds.rightTextView).let {
                it.text = right
            }
            findViewById<AppCompatTextView>(ViewIds.rightTextView).let {
                it.visibility = View.VISIBLE
            }
        }
    }

}
