/*
 * A division row, read by Moshi's generated adapter under its full field names.
 */
package com.pelrorex.schedules.library.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Division(
    val id: Int = 0,
    val name: String = "",
    val shortName: String = "",
    val leagueId: Int = 0,
    val conferenceId: Int = 0
) {
    /**
     * Same as name.
     */
    val displayName: String
        get() = name
}
