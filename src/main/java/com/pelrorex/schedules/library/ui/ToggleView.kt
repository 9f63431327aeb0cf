/*
 * A text view that adds no behavior to AppCompatTextView, only the three standard constructors for
 * creating it from code or from layouts.
 */
package com.pelrorex.schedules.library.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class ToggleView : AppCompatTextView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
}
