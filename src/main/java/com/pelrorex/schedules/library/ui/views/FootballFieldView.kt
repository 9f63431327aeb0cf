/*
 * Draws a live football drive between two end zones. setOverallWidth sets the playable width and
 * pixels per yard, and game must be set before updateFieldDisplay runs, which is queued once the
 * field child has dimensions. Each update colours and labels both end zones and hides all markers.
 * When field data allows, it then places the ball indicator, the drive bar and the first-down
 * line, measuring from the left edge for home possession and from the right edge otherwise.
 */
package com.pelrorex.schedules.library.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.format.onViewHasDimensions
import com.pelrorex.schedules.library.model.Game
import com.pelrorex.schedules.library.utils.ScreenMetrics
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import kotlin.math.abs
import kotlin.math.min

class FootballFieldView : FrameLayout {
    internal var game: Game? = null
    internal var fieldWidth = 0
    internal var pixelsPerYard = 0.0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun onFinishInflate() {
        super.onFinishInflate()

        val fieldView = findViewById<FrameLayout>(ViewIds.fieldView)
        fieldView.onViewHasDimensions { updateFieldDisplay() }
    }

    fun setOverallWidth(width: Int) {
        // Both end zones are subtracted. For example, 1100 px overall with 50 px end zones leaves
        // 1000 px, which is 10 px per yard.
        fieldWidth = width - (resources.getDimension(R.dimen.football_field_endzone_width) * 2).toInt()
        pixelsPerYard = fieldWidth.toFloat() / 100.0
    }

    internal fun updateFieldDisplay() {
        // Hide the markers; they are shown again once positioned
        findViewById<AppCompatImageView>(ViewIds.indicator).visibility = GONE
        findViewById<View>(ViewIds.driveProgress).visibility = GONE
        findViewById<View>(ViewIds.firstDownLine).visibility = GONE

        val game = this.game
        val homeTeam = game?.homeTeam ?: return
        val awayTeam = game.awayTeam ?: return

        findViewById<FrameLayout>(ViewIds.homeEndZone).setBackgroundColor(homeTeam.getColorInt())
        findViewById<FrameLayout>(ViewIds.awayEndZone).setBackgroundColor(awayTeam.getColorInt())

        findViewById<AppCompatTextView>(ViewIds.homeEndZoneText).text =
            homeTeam.shortName.substring(0, min(homeTeam.shortName.length, 3)).trim()
        findViewById<AppCompatTextView>(ViewIds.awayEndZoneText).text =
            awayTeam.shortName.substring(0, min(awayTeam.shortName.length, 3)).trim()

        // Until setOverallWidth gives a positive width, only the end zones are drawn.
        if (fieldWidth <= 0) return

        val footballLive = game.footballLive ?: return
        val fieldInfo = footballLive.fieldInfo ?: return
        if (fieldInfo.hideField) return

        val possessionTeam = fieldInfo.possessionTeam ?: return

        // A touchdown puts the ball at offset 0. Otherwise a missing end value stops drawing, and
        // a missing start value collapses the drive onto the end position.
        val yardsFromGoalEnd = if (fieldInfo.isTouchdown) 0 else yardsToPixels(fieldInfo.yardsFromGoalEnd) ?: return
        val yardsFromGoalStart = yardsToPixels(fieldInfo.yardsFromGoalStart) ?: yardsFromGoalEnd

        // A touchdown with no distinct start would make a zero-length drive, so no marker is
        // placed.
        if (fieldInfo.isTouchdown && yardsFromGoalStart == yardsFromGoalEnd) return

        val isHome = possessionTeam.id == game.homeId
        val isGoingRight = yardsFromGoalEnd > yardsFromGoalStart

        val indicator = findViewById<AppCompatImageView>(ViewIds.indicator)
        indicator.background =
            AppCompatResources.getDrawable(context, if (isHome) R.drawable.ic_indicator_left else R.drawable.ic_indicator_right)

        val driveProgress = findViewById<View>(ViewIds.driveProgress)
        driveProgress.background = AppCompatResources.getDrawable(context,
            if (isHome) R.drawable.field_progress_left else R.drawable.field_progress_right)

        var progressLength = abs(yardsFromGoalStart - yardsFromGoalEnd)
        // The bar is drawn only when it is longer than the gap. When the drive is not going right,
        // it is trimmed and shifted by the gap: with a 3 px gap, a 40 px drive starting at 200
        // becomes 37 px starting at 203.
        if (progressLength > minIndicatorGap) {
            var startPosition = min(yardsFromGoalEnd, yardsFromGoalStart)
            if (!isGoingRight) {
                progressLength -= minIndicatorGap
                startPosition += minIndicatorGap
            }
            positionMarker(driveProgress, startPosition, isHome)
            driveProgress.layoutParams.width = progressLength
            driveProgress.visibility = VISIBLE
        }

        // The indicator is placed one gap short of the ball position.
        positionMarker(indicator, yardsFromGoalEnd - minIndicatorGap, isHome)
        indicator.visibility = VISIBLE

        // yardsToGo uses pixelsPerYard, not the percentage scaling. At 10 px per yard, 10 yards
        // with the ball at 400 puts the line at 300. An and-goal play, or a line that would fall
        // past the edge, draws nothing.
        val firstDownPosition = ((fieldInfo.yardsToGo ?: 0) * pixelsPerYard).toInt()
        if (!fieldInfo.isAndGoal && firstDownPosition > 0) {
            val positionFromGoalEnd = yardsFromGoalEnd - firstDownPosition
            if (positionFromGoalEnd >= 0) {
                positionMarker(findViewById(ViewIds.firstDownLine), positionFromGoalEnd, isHome)
                findViewById<View>(ViewIds.firstDownLine).visibility = VISIBLE
            }
        }
    }

    private fun positionMarker(view: View, offset: Int, isHome: Boolean) {
        val layoutParams = view.layoutParams as FrameLayout.LayoutParams
        // Only one margin is used per side of possession, and the other is zeroed so values from
        // an earlier placement do not remain.
        layoutParams.leftMargin = if (isHome) offset else 0
        layoutParams.rightMargin = if (isHome) 0 else offset
        layoutParams.gravity = (if (isHome) Gravity.START else Gravity.END) or Gravity.CENTER
    }

    private fun yardsToPixels(yards: Int?): Int? {
        // Yards are treated as a 0 to 100 share of fieldWidth: 25 on a 1000 px field gives 250 px.
        // Null stays null so callers can choose a fallback.
        return if (yards == null) null else (yards / 100f * fieldWidth).toInt()
    }

    companion object {
        /**
         * Computed once, when the companion object is first used.
         */
        private val minIndicatorGap = ScreenMetrics.dpToPxRounded(3)
    }
}
