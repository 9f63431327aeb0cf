package com.pelrorex.schedules.library.model

import com.squareup.moshi.Json

data class Odds(
    @Json(name = "us") val useSpread: Boolean = false,
    @Json(name = "sp") val spread: String? = null,
    @Json(name = "hml") val homeMoneyLine: String? = null,
    @Json(name = "aml") val awayMoneyLine: String? = null,
    @Json(name = "t") val total: String? = null
) {
    /**
     * The spread or, when the spread is not used, the home money line.
     */
    val spreadOrMoneyline: String?
        get() = if (useSpread) spread else homeMoneyLine

    val hasOdds: Boolean
        get() = !spread.isNullOrBlank() || !homeMoneyLine.isNullOrBlank() || !total.isNullOrBlank()
}
