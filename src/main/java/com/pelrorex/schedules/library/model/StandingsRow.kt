/*
 * One row of a standings table, used as a StandingsTable item, holding ids, rank, a row type code
 * and cell values.
 */
package com.pelrorex.schedules.library.model

import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.ui.standings.StandingsTable
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class StandingsRow(
	@param:Json(name = "t") val teamId: Int?,
	@param:Json(name = "c") val conferenceId: Int?,
	@param:Json(name = "d") val divisionId: Int?,
	@param:Json(name = "r") val rank: Int?,
	@param:Json(name = "rt") val rowType: String?,
	@param:Json(name = "v") val values: List<String>?
) :
	StandingsTable.Item{

	/**
	 * True only when rowType is "h"; a null rowType counts as an ordinary row.
	 */
	val isHeaderRow
		get() = rowType == "h"

	/**
	 * A null teamId returns null without touching the cache.
	 */
	fun getTeam() = teamId?.let { ScheduleCache.getTeamCache()[it] }
}
