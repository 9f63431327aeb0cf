/*
 * Renders one team row of the standings table: a rank cell, a label cell holding the team name,
 * then one value cell per entry in the row's values. bind reuses cells from an earlier binding,
 * inflates any that are missing and removes extra ones, so a recycled row ends up with the new
 * row's column count. The background is set in a fixed order: highlight for the selected team
 * first, then the playoff color for ranked rows, and transparent otherwise. When a team is
 * present, tapping the whole row opens that team's screen.
 */
package com.pelrorex.schedules.library.ui.standings

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.format.themedColor
import com.pelrorex.schedules.library.format.inflateAndAdd
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.model.StandingsRow
import com.pelrorex.schedules.library.utils.ScreenMetrics
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class StandingsRowView : LinearLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    // The rank and label cells come before the value cells
    private val firstCellIndex = 2

    private val playoffBackgroundColor = themedColor(R.color.playoff_background_dark, R.color.playoff_background_light)
    private val highlightBackgroundColor = themedColor(R.color.blue_highlight_background_dark, R.color.blue_highlight_background_light)

    /**
     * These pixel sizes become drawable bounds in bind, because setCompoundDrawables draws a
     * drawable only within bounds that are already set.
     */
    private val logoSize = ScreenMetrics.dpToPxRounded(15)
    private val favoriteIconSize = ScreenMetrics.dpToPxRounded(14)

    // Reuses the cell at the given index or inflates a new one
    private fun getOrCreateCell(index: Int): TextView {
        return getChildAt(index) as? TextView ?: LayoutInflater.from(context).inflateAndAdd(R.layout.view_standings_cell, this)
    }

    fun bind(row: StandingsRow, showRank: Boolean, highlighted: Boolean) {

        // A missing rank counts as 0, so the rank cell stays empty and the row gets no playoff
        // background.
        val rank = row.rank ?: 0
        val team = row.getTeam()

        findViewById<AppCompatTextView>(ViewIds.labelCell).text = team?.nameModified ?: ""
        // For example, rank 3 is shown as "3.".
        findViewById<AppCompatTextView>(ViewIds.rankCell).text = if (rank > 0) "${row.rank}." else ""

        val values = row.values ?: emptyList()

        // Value i goes to child i + 2, so 3 values fill children 2, 3 and 4.
        for (i in values.indices) {
            getOrCreateCell(i + firstCellIndex).text = values[i]
        }

        // Trims cells left over from a longer recycled row. With 7 children and 3 values, children
        // 5 and 6 are removed.
        if (childCount > (values.size + firstCellIndex)) {
            removeViews(values.size + firstCellIndex, childCount - (values.size + firstCellIndex))
        }

        // The logo is shown only when the logos setting is on and the row has a team. The favorite
        // icon appears only for a favorite team.
        val logo = if (Settings.get.showLogos && row.getTeam() != null) row.getTeam()?.logoDrawable else null
        val favorite = if (row.getTeam()?.isFavorite() == true) AppCompatResources.getDrawable(context, R.drawable.favorite_selected) else null

        logo?.bounds = Rect(0, 0, logoSize, logoSize)
        favorite?.bounds = Rect(0, 0, favoriteIconSize, favoriteIconSize)
        // Puts the logo before the team name and the favorite icon after it. Passing null clears
        // whatever icon a recycled view still held.
        findViewById<AppCompatTextView>(ViewIds.labelCell).setCompoundDrawables(logo,null, favorite, null)

        // The highlight overrides the playoff color, so the selected team's row is marked even
        // when it is ranked.
        if (highlighted) {
            setBackgroundColor(highlightBackgroundColor)
        } else {
            if (rank > 0) {
                setBackgroundColor(playoffBackgroundColor)
            } else {
                setBackgroundColor(Color.TRANSPARENT)
            }
        }

        // Clears the listener for rows without a team, so a recycled view cannot open the team it
        // showed before.
        if (row.getTeam() != null) {
            setOnClickListener(TeamClickListener(row.getTeam()!!, this))
        } else {
            setOnClickListener(null)
        }

        findViewById<AppCompatTextView>(ViewIds.rankCell).visibility = if(showRank) View.VISIBLE else View.GONE
    }
}
