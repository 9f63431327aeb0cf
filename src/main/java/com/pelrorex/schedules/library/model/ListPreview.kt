/*
 * Holds pre-game details: the weather plus the away and home probable pitchers, under the keys w,
 * ap and hp, each null when absent.
 */
package com.pelrorex.schedules.library.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ListPreview(
  @Json(name = "w") val weather: Weather? = null,
  @Json(name = "ap") val awayProbable: Pitcher? = null,
  @Json(name = "hp") val homeProbable: Pitcher? = null)
