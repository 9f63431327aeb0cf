/*
 * Holds league details read from JSON with short keys, including the season boundary dates, and
 * loads conferences from ConferenceStore on first use.
 */
package com.pelrorex.schedules.library.model

import com.pelrorex.schedules.library.peristence.ConferenceStore
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.LocalDate

@JsonClass(generateAdapter = true)
data class League(
  @Json(name = "id") val id: Int,
  @Json(name = "n") val name: String,
  @Json(name = "sn") val shortName: String,
  @Json(name = "s") val season: String,
  @Json(name = "sp") val sport: String,
  @Json(name = "pre") val preSeasonStart: LocalDate,
  @Json(name = "reg") val regularSeasonStart: LocalDate,
  @Json(name = "psts") val postSeasonStart: LocalDate,
  @Json(name = "pste") val postSeasonEnd: LocalDate
) {

  /**
   * Kept out of serialization; null means the conferences have not been loaded yet.
   */
  @Transient
  var _conferences: List<Conference>? = null

  /**
   * Caches the loaded list on first access; when the store returns null, this returns an empty
   * list without caching it, so the next access tries the store again.
   */
  val conferences: List<Conference>
    get() {
      return _conferences ?: {
        _conferences = ConferenceStore.loadConferences()
        _conferences ?: emptyList()
      }()
    }

}
