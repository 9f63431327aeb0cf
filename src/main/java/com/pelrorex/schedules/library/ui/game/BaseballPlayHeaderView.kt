/*
 * Fills a play-list header from an Inning, with its long display text on the left and, on the
 * right, either the team's logo or the team's short name.
 */
package com.pelrorex.schedules.library.ui.game

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.model.baseball.Inning

class BaseballPlayHeaderView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor (context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun bindInning(inning: Inning) {
        findViewById<AppCompatTextView>(ViewIds.leftTextView).text = inning.displayLong
        findViewById<AppCompatTextView>(ViewIds.rightTextView).text = inning.team?.shortName ?: ""

        // The logo is used only when Settings.get.showLogos is on and the team has a logoDrawable;
        // otherwise the text shows, and a null team leaves it empty.
        val logoDrawable = if (Settings.get.showLogos) inning.team?.logoDrawable else null
        var showLogo = false
        if (logoDrawable != null) {
            findViewById<AppCompatImageView>(ViewIds.logoView).setImageDrawable(logoDrawable)
            showLogo = true
        }

        // Both visibilities are set on every call, so a recycled header that showed a logo
        // switches back to text.
        findViewById<AppCompatTextView>(ViewIds.rightTextView).visibility = if (showLogo) View.GONE else View.VISIBLE
        findViewById<AppCompatImageView>(ViewIds.logoView).visibility = if (showLogo) View.VISIBLE else View.GONE
    }
}
