package com.pelrorex.schedules.library.model.football

import com.pelrorex.schedules.library.ui.fragments.gameplays.PlaysItem
import com.squareup.moshi.Json

/**
 * A play of a drive, or a scoring play.
 */
data class FootballPlay(
    @Json(name = "tl") val title: String? = null,
    @Json(name = "tx") val text: String? = null,
    @Json(name = "dw") val down: Int? = null,
    @Json(name = "tg") val yardsToGo: Int? = null
) : PlaysItem {
    companion object {
        /**
         * "3rd & 7", or null without a down.
         */
        fun downAndDistance(down: Int?, yardsToGo: Int?): String? {
            if (down == null || down <= 0) return null
            val suffix = when (down) { 1 -> "st"; 2 -> "nd"; 3 -> "rd"; else -> "th" }
            return "$down$suffix & ${yardsToGo ?: 0}"
        }
    }
}
