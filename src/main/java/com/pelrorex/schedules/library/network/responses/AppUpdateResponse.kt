package com.pelrorex.schedules.library.network.responses

import com.pelrorex.schedules.library.model.Game
import com.pelrorex.schedules.library.model.League
import com.pelrorex.schedules.library.model.Rank
import com.pelrorex.schedules.library.model.Standings
import com.pelrorex.schedules.library.model.Team
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Defaults apply when a field is missing from the JSON. Missing flags read as false, and missing
 * lists or polls stay null rather than empty, so null means "not sent". Waterfalls alone default
 * to an empty map.
 */
@JsonClass(generateAdapter = true)
data class AppUpdateResponse(
        /** True if hidden features should be shown */
        @Json(name = "h")
        val showHiddenFeatures: Boolean = false,
        /** True if the UI should show pictures of players */
        @Json(name = "p")
        val showPlayerPics: Boolean = false,
        /** The active season */
        @Json(name = "s")
        val season: String = "",
        /** A list of leagues returned from the call */
        @Json(name = "leagues")
        val leagues: List<League>? = null,
        /** A list of teams returned from the call */
        @Json(name = "teams")
        val teams: List<Team>? = null,
        /** A list of games returned from the call */
        @Json(name = "games")
        val games: List<Game>? = null,
        /** Waterfalls, keyed by id */
        @Json(name = "wf")
        val waterfalls: Map<Int, List<String>> = mapOf(),
        /** A list of game ids to remove */
        @Json(name = "rg")
        val gameIdsToRemove: List<Int>? = null,
        /** A collection of the standings for teams */
        @Json(name = "st")
        val standings: List<Standings>? = null,
        /** A collection of the poll rankings */
        @Json(name = "pl")
        val polls: Map<String, List<Rank>>? = null,
        /** True if an upgrade should be offered */
        @Json(name = "su")
        val showUpgrade: Boolean = false
) : AbstractRecordsResponse()
