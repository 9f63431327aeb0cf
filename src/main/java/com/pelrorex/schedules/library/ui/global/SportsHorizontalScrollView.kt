/*
 * Subclasses HorizontalScrollView without adding behavior; its three constructors pass the
 * context, attributes and default style straight through, so layouts can inflate it.
 */
package com.pelrorex.schedules.library.ui.global

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

class SportsHorizontalScrollView : HorizontalScrollView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
}
