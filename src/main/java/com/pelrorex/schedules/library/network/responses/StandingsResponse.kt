package com.pelrorex.schedules.library.network.responses

import com.pelrorex.schedules.library.model.Rank
import com.pelrorex.schedules.library.model.Standings
import com.squareup.moshi.Json

/**
 * Standings tables and polls, under the same keys as in AppUpdateResponse.
 */
class StandingsResponse {
    @Json(name = "st")
    var standings: List<Standings>? = null

    @Json(name = "pl")
    var polls: Map<String, List<Rank>>? = null
}
