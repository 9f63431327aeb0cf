package com.pelrorex.schedules.library.model

import com.squareup.moshi.Json

/**
 * A probable or decision pitcher: name and stat line, e.g. "C. Kershaw" and "5-2, 2.45".
 */
data class Pitcher(
    @Json(name = "n") val name: String? = null,
    @Json(name = "s") val statLine: String? = null
) {
    /**
     * "C. Kershaw (5-2, 2.45)", or the name alone without a stat line.
     */
    val gameListLine: String
        get() = name.orEmpty() + (statLine?.let { " ($it)" } ?: "")

    /**
     * The game list line after the team's short name: "LAD: C. Kershaw (5-2, 2.45)".
     */
    fun probableLine(team: Team?): CharSequence =
        if (name.isNullOrBlank()) "" else (team?.shortName?.let { "$it: " } ?: "") + gameListLine
}
