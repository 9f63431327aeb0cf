/*
 * Carries the server time from the "dt" key, empty when the key is missing.
 */
package com.pelrorex.schedules.library.network.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PingResponse(
  @Json(name = "dt")
  val serverTime: String = "")
