package com.pelrorex.schedules.library.network.responses

import com.pelrorex.schedules.library.model.Game
import com.squareup.moshi.Json

/**
 * The league's games that changed, with the records fields of AbstractRecordsResponse.
 */
class LiveUpdateResponse : AbstractRecordsResponse() {
    @Json(name = "games")
    var games: List<Game>? = null
}
