/*
 * Models a football game's live situation (yard line, down, distance, possession and timeouts)
 * read from short JSON keys. It turns that, together with the status fields inherited from
 * LiveStatus, into display text. Team ids are resolved through the shared team cache, and
 * liveStatus builds a multi-line spannable status for the UI.
 */
package com.pelrorex.schedules.library.model.football

import android.text.SpannableStringBuilder
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.format.spanColor
import com.pelrorex.schedules.library.format.spanFont
import com.pelrorex.schedules.library.format.spanSize
import com.pelrorex.schedules.library.model.Game
import com.pelrorex.schedules.library.model.HomeAwayValues
import com.pelrorex.schedules.library.model.LiveStatus
import com.pelrorex.schedules.library.model.Team
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FootballLiveStatus(

    @Json(name = "yn")
    val yardLineNumber: Int? = null,

    @Json(name = "ys")
    val yardLineSideTeamId: Int? = null,

    @Json(name = "yl")
    val yardLineFull: String? = null,

    @Json(name = "dw")
    val down: Int? = null,

    @Json(name = "tg")
    val yardsToGo: Int? = null,

    @Json(name = "tm")
    val possessionTeamId: Int? = null,

    @Json(name = "fi")
    val fieldInfo: FootballFieldInfo? = null,

    @Json(name = "to")
    val timeOuts: HomeAwayValues? = null,

    ): LiveStatus() {

    val downAndDistance: String? get() = FootballPlay.downAndDistance(down, yardsToGo)

    val yardLineTeamShort : String? get() {
        // Falls back to the raw yard line text when no side id is given, or when the cached team
        // is missing or has no short name.
        val teamId = yardLineSideTeamId  ?: return yardLineFull
        return ScheduleCache.getTeamCache().get(teamId)?.shortName  ?: yardLineFull
    }

    /**
     * For example, short name "NE" and number 35 give "NE 35". With no short name and no fallback
     * text the result is just "35". With no number it is an empty string.
     */
    val yardLineDisplay: String get() {
        val yardLineNumber = this.yardLineNumber ?: return "";
        val yardLineShort = this.yardLineTeamShort

        if (yardLineShort == null)
            return "$yardLineNumber"

        return "$yardLineShort $yardLineNumber"
    }

    val onTheYardLine: String? get() = yardLineNumber?.let { "on the $it" }

    val possessionTeam: Team? get() {
        val id = possessionTeamId ?: return null

        return ScheduleCache.getTeamCache().get(id)
    }

    /**
     * Returns false whenever possession is unknown, whatever ids the game has.
     */
    fun isAwayPossession(game: Game): Boolean {
        val awayId = game.awayId

        return possessionTeamId != null && awayId == possessionTeamId
    }

    fun isHomePossession(game: Game): Boolean {
        val homeId = game.homeId

        return possessionTeamId != null && homeId == possessionTeamId
    }

    fun liveStatus(inGameHeader : Boolean = false): CharSequence {
        // These phases return fixed text early and skip the time, ticker and down lines.
        if (flag == "half"){
            return "Halftime"
        }
        else if (flag == "pre") {
            return "Pregame"
        }
        else if (flag == "warm") {
            return "Warm-up"
        }


        // If both values are null, the first line is a single space.
        val t = time ?: ""
        val pd = periodDisplay ?: ""
        val status = SpannableStringBuilder("$t $pd")
        // The receiver is evaluated before the argument, so the length already counts the three
        // appended characters and the start index lands on the middle space. For example, "5:32
        // 3rd" grows to 11 characters and the span starts at 9.
        status.append("\n \n").spanSize(0.5f, status.length - 2)
        val downDist : String? = downAndDistance
        val ticker = this.ticker

        // A non-blank ticker wins over down and distance. In the game header the ticker is
        // suppressed, and nothing follows the spacer.
        if (ticker != null && !ticker.isBlank() ) {
            if (!inGameHeader) {
                status.append(" \n" + this.ticker)
                if (highlight == true) {
                    // The first newline is the one right after time and period, so the colour
                    // starts below that line.
                    status.spanColor(
                        this.highlightColorRes, status.indexOf("\n")
                    )
                }
            }
        }
        else if (downDist != null && !downDist.isBlank()) {
            status.append(downDist)

            status.spanFont("sans-serif-medium", status.length - downDist.length)

            // For example, yardLineNumber 35 adds the line "on the 35".
            if (onTheYardLine != null)
                status.append("\n${onTheYardLine}")

            if (highlight == true) {
                status.spanColor(
                    this.highlightColorRes, status.indexOf("\n")
                )
            }
        }

        return status;
    }

}
