/*
 * Holds team and league news lists, each null when the JSON omits it.
 */
package com.pelrorex.schedules.library.network.responses

import com.pelrorex.schedules.library.model.NewsItem
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsResponse(
  val team: List<NewsItem>? = null,
  val league: List<NewsItem>? = null)
