/*
 * Holds the winning, losing and saving pitchers, each defaulting to null when its key (wp, lp, sp)
 * is absent.
 */
package com.pelrorex.schedules.library.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ListComplete(
  @Json(name = "wp") val winningPitcher: Pitcher? = null,
  @Json(name = "lp") val losingPitcher: Pitcher? = null,
  @Json(name = "sp") val savingPitcher: Pitcher? = null)
