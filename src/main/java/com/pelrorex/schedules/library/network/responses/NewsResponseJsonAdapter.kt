/*
 * Reads and writes NewsResponse as a JSON object with "team" and "league" keys, both decoded by
 * one shared NewsItem list adapter. fromJson records whether each key appeared, so an explicit
 * null and a missing key stay distinct before a default NewsResponse is overridden. toJson writes
 * both keys.
 */
package com.pelrorex.schedules.library.network.responses

import com.pelrorex.schedules.library.model.NewsItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NewsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NewsResponse>() {
  /**
   * Index 0 is "team" and index 1 is "league", matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("team", "league")

  private val nullableListOfNewsItemAdapter: JsonAdapter<List<NewsItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NewsItem::class.java), emptySet(),
      "team")

  /**
   * Any key other than team or league is skipped, so extra fields in the payload do not cause an
   * error.
   */
  override fun fromJson(reader: JsonReader): NewsResponse {
    var team: List<NewsItem>? = null
    var teamSet = false
    var league: List<NewsItem>? = null
    var leagueSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            team = nullableListOfNewsItemAdapter.fromJson(reader)
            teamSet = true
        }
        1 -> {
            league = nullableListOfNewsItemAdapter.fromJson(reader)
            leagueSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Properties missing from the JSON keep the default instance's values.
    val result = NewsResponse()
    // Example: {"league": []} keeps team from the default instance, which is null, and sets league
    // to an empty list.
    return result.copy(
        team = if (teamSet) team else result.team, 
        league = if (leagueSet) league else result.league
    )
  }

  /**
   * Throws NullPointerException on a null value; wrap the adapter with nullSafe() for nullable
   * use.
   */
  override fun toJson(writer: JsonWriter, value: NewsResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("team")
    nullableListOfNewsItemAdapter.toJson(writer, value.team)
    writer.name("league")
    nullableListOfNewsItemAdapter.toJson(writer, value.league)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(NewsResponse)"
}
