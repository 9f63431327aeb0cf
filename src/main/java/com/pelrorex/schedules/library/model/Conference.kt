/*
 * A conference read by Moshi from short keys; absent keys give zero, an empty name or a null
 * division.
 */
package com.pelrorex.schedules.library.model

import com.pelrorex.schedules.library.peristence.DivisionDataSource
import com.squareup.moshi.Json

data class Conference(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "n") val name: String = "",
    @Json(name = "sn") val shortName: String = "",
    @Json(name = "lid") val leagueId: Int = 0,
    @Json(name = "cd") val collegeDivision: String? = null
) {
    /**
     * The full name; shortName is not used here.
     */
    val displayName: String
        get() = name

    /**
     * Read from the division table on each access.
     */
    val divisions: List<Division>
        get() = DivisionDataSource.getDivisionsByConferenceId(id)
}
