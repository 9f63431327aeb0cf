/*
 * Binds one comparison row: the label, the away and home values, a triangle on the side that holds
 * the advantage, and two bars sized from the row's percents. Each bar sits in a LinearLayout
 * beside a spacer, and the bar and spacer weights sum to 1, so the bar takes that share of its
 * half. The label colour is chosen per row from two colours fixed when the view is built.
 */
package com.pelrorex.schedules.library.ui.stats.comparison

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.format.themedColor
import com.pelrorex.schedules.library.model.ComparisonRow
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class ComparisonRowView : FrameLayout {
    /**
     * Both colours come from themedColor with a dark and a light resource and are held for the
     * view's life. bind only picks between them.
     */
    private val primaryTextColor = themedColor(R.color.table_row_text_dark, R.color.table_row_text_light)
    private val secondaryTextColor = themedColor(R.color.table_row_text_grey_dark, R.color.table_row_text_grey_light)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    fun bind(row: ComparisonRow) {
        findViewById<AppCompatTextView>(ViewIds.centerTextView).apply {
            text = row.label ?: ""
        }

        findViewById<AppCompatTextView>(ViewIds.leftTextView).apply {
            // Unlike the header row, missing values here show as "-" rather than blank.
            text = row.values?.away ?: "-"
        }

        findViewById<AppCompatTextView>(ViewIds.rightTextView).apply {
            text = row.values?.home ?: "-"
        }

        findViewById<AppCompatImageView>(ViewIds.leftTriangleImage).apply {
            // homeAdvantage is a nullable Boolean: false shows only the left (away) triangle, true
            // only the right (home) one, and null hides both.
            visibility = if (row.homeAdvantage == false) VISIBLE else GONE
        }

        findViewById<AppCompatImageView>(ViewIds.rightTriangleImage).apply {
            visibility = if (row.homeAdvantage == true) VISIBLE else GONE
        }

        // Copied to a local so the null check smart-casts it for the block.
        val percents = row.percents
        if (percents != null) {
            val awayPercent = percents.away
            findViewById<View>(ViewIds.borderLeft).apply {
                val params = layoutParams as LinearLayout.LayoutParams
                // For example, away 0.3 gives the border weight 0.3 and the spacer 0.7. Percents
                // are expected in 0..1, because a value above 1 would give the spacer a negative
                // weight.
                params.weight = awayPercent
                // Reassigning layoutParams requests a layout, so the new weight is applied.
                layoutParams = params
            }

            findViewById<View>(ViewIds.spaceLeft).apply {
                val params = layoutParams as LinearLayout.LayoutParams
                params.weight = 1f - awayPercent
                layoutParams = params
            }

            findViewById<View>(ViewIds.borderRight).apply {
                val params = layoutParams as LinearLayout.LayoutParams
                params.weight = percents.home
                layoutParams = params
            }

            findViewById<View>(ViewIds.spaceRight).apply {
                val params = layoutParams as LinearLayout.LayoutParams
                params.weight = 1f - percents.home
                layoutParams = params
            }

            findViewById<LinearLayout>(ViewIds.borderLayout).apply {
                visibility = View.VISIBLE
            }
        }
        else {
            findViewById<LinearLayout>(ViewIds.borderLayout).apply {
                // INVISIBLE rather than GONE keeps the bar area's space, so rows with and without
                // percents keep the same layout.
                visibility = View.INVISIBLE
            }
        }

        // Secondary rows draw their label in the grey colour and all others in the primary one.
        findViewById<AppCompatTextView>(ViewIds.centerTextView)
            .setTextColor(if (row.isSecondaryRow) secondaryTextColor else primaryTextColor)
    }
}
