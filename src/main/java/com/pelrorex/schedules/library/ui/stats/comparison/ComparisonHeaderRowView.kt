/*
 * Fills a comparison header row with the centre label, the away value on the left and the home
 * value on the right. Missing values show as blank text. ComparisonTable uses this view both as a
 * list item and as the overlay header kept above the list.
 */
package com.pelrorex.schedules.library.ui.stats.comparison

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.model.ComparisonRow
import com.pelrorex.schedules.library.utils.ScreenMetrics

class ComparisonHeaderRowView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    fun bind(row: ComparisonRow, first: Boolean) {
        findViewById<AppCompatTextView>(ViewIds.centerTextView).apply {
            text = row.label ?: ""
        }

        findViewById<AppCompatTextView>(ViewIds.leftTextView).apply {
            text = row.values?.away ?: ""
        }

        findViewById<AppCompatTextView>(ViewIds.rightTextView).apply {
            text = row.values?.home ?: ""
        }

        (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            // A header bound as first sits flush with no top margin, and any other header gets
            // 14dp converted to rounded pixels. The margin changes only when the params are
            // MarginLayoutParams; otherwise it is left as it was.
            topMargin = if (first) 0 else ScreenMetrics.run {
                dpToPxRounded(14)
            }
        }
    }
}
