/*
 * Fills one header row of the multi-stat table from a StickyCategoryItem. The number cell is
 * hidden. The first category becomes the row title, and the remaining categories go into the label
 * cells after it.
 */
package com.pelrorex.schedules.library.ui.stats

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.pelrorex.schedules.library.ViewIds
import kotlin.math.min

class MultiStatsHeaderRow : FrameLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    @SuppressLint("SetTextI18n")
    fun bindItem(item: StickyCategoryItem) {
        findViewById<AppCompatTextView>(ViewIds.numberCell).visibility = View.GONE

        if (item.categories.isNotEmpty()) {
            val categories = item.categories
            // "All" is shown as "Leaders". Any other first category is shown unchanged.
            findViewById<AppCompatTextView>(ViewIds.nameCell).text = if (categories[0] == "All") "Leaders" else categories[0]

            // The first two children are the number and name cells; the remaining ones hold the category labels
            val row = findViewById<LinearLayout>(ViewIds.layout)
            // Writes the smaller of the free label slots and the remaining categories. Extra
            // categories are dropped and extra slots keep their old text. For example, 7 children
            // and 4 categories give min(5, 3) = 3 writes.
            for (i in 0 until min(row.childCount - 2, categories.size - 1)) {
                val child = row.getChildAt(i + 2) as? TextView
                child?.text = categories[i + 1]
            }
        }
    }

    companion object
}
