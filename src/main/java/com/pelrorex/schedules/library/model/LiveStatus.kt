package com.pelrorex.schedules.library.model

import com.squareup.moshi.Json
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

/**
 * Live state shared by every sport: flag, highlight, period, status lines, ticker and clock.
 */
open class LiveStatus {
    @Json(name = "f") var flag: String? = null
    @Json(name = "h") var highlight: Boolean? = null
    @Json(name = "p") var period: Int? = null
    @Json(name = "pd") var periodDisplay: String? = null
    @Json(name = "s1") var statusLine1: String? = null
    @Json(name = "s2") var statusLine2: String? = null
    @Json(name = "tk") var ticker: String? = null
    @Json(name = "t") var time: String? = null

    val isPregameOrWarmup: Boolean
        get() = flag == "pre" || flag == "warm"

    /**
     * Colour resource for highlighted status text.
     */
    val highlightColorRes: Int
        get() = R.color.game_status_highlight_light
}
