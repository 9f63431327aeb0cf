/*
 * Converts AppUpdateResponse to and from one JSON object. Most properties use short keys such as
 * "h", "wf" or "dt", and a few use long ones such as "leagues" or "status". The constructor gets
 * one delegate adapter per property type from the given Moshi instance, and both directions send
 * every value through those delegates. Reading gathers values into locals, then starts from a
 * default AppUpdateResponse and overrides only what the JSON supplied, so absent keys keep the
 * defaults. Writing emits every key, in the same order the reader's options list them.
 */
package com.pelrorex.schedules.library.network.responses

import com.pelrorex.schedules.library.model.Game
import com.pelrorex.schedules.library.model.League
import com.pelrorex.schedules.library.model.Rank
import com.pelrorex.schedules.library.model.Standings
import com.pelrorex.schedules.library.model.Team
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AppUpdateResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppUpdateResponse>() {
  /**
   * Order matters here: selectName returns the position of the matched name, and the when branches
   * in fromJson hard-code those positions. Adding or reordering a key means renumbering those
   * branches; for example, "wf" sits at index 6 and fills waterfalls.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("h", "p", "s", "leagues",
      "teams", "games", "wf", "rg", "st", "pl", "su", "rs", "sr", "dt", "status")

  /**
   * One adapter serves the h, p and su flags, and fromJson turns a null result from it into a
   * JsonDataException.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "showHiddenFeatures")

  /**
   * Shared by season, serverTime and status, all of which fromJson rejects when they are null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "season")

  private val nullableListOfLeagueAdapter: JsonAdapter<List<League>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, League::class.java), emptySet(),
      "leagues")

  private val nullableListOfTeamAdapter: JsonAdapter<List<Team>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Team::class.java), emptySet(),
      "teams")

  private val nullableListOfGameAdapter: JsonAdapter<List<Game>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Game::class.java), emptySet(),
      "games")

  /**
   * Unlike the other collection adapters this one is typed non-null, matching fromJson, which
   * throws on a JSON null for "wf" instead of storing it.
   */
  private val mapOfIntListOfStringAdapter: JsonAdapter<Map<Int, List<String>>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, Int::class.javaObjectType,
      Types.newParameterizedType(List::class.java, String::class.java)), emptySet(), "waterfalls")

  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "gameIdsToRemove")

  private val nullableListOfStandingsAdapter: JsonAdapter<List<Standings>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Standings::class.java),
      emptySet(), "standings")

  private val nullableMapOfStringListOfRankAdapter: JsonAdapter<Map<String, List<Rank>>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Types.newParameterizedType(List::class.java, Rank::class.java)), emptySet(), "polls")

  private val nullableMapOfIntStringAdapter: JsonAdapter<Map<Int, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, Int::class.javaObjectType,
      String::class.java), emptySet(), "records")

  private val nullableMapOfIntMapOfStringStringAdapter: JsonAdapter<Map<Int, Map<String,
      String>>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
      Int::class.javaObjectType, Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java)), emptySet(), "seriesRecords")

  /**
   * Nullable properties get a companion Set flag because a null local alone cannot tell a missing
   * key from an explicit JSON null. Non-null properties instead throw JsonDataException on an
   * explicit null, naming the property and reader.path.
   */
  override fun fromJson(reader: JsonReader): AppUpdateResponse {
    var showHiddenFeatures: Boolean? = null
    var showPlayerPics: Boolean? = null
    var season: String? = null
    var leagues: List<League>? = null
    var leaguesSet = false
    var teams: List<Team>? = null
    var teamsSet = false
    var games: List<Game>? = null
    var gamesSet = false
    var waterfalls: Map<Int, List<String>>? = null
    var gameIdsToRemove: List<Int>? = null
    var gameIdsToRemoveSet = false
    var standings: List<Standings>? = null
    var standingsSet = false
    var polls: Map<String, List<Rank>>? = null
    var pollsSet = false
    var showUpgrade: Boolean? = null
    var records: Map<Int, String>? = null
    var recordsSet = false
    var seriesRecords: Map<Int, Map<String, String>>? = null
    var seriesRecordsSet = false
    var serverTime: String? = null
    var status: String? = null
    // The reader must sit at the start of an object, or beginObject fails before any field is
    // read.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key appears twice, the later value wins, since each branch simply reassigns its
        // local.
        0 -> showHiddenFeatures = booleanAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'showHiddenFeatures' was null at ${reader.path}")
        1 -> showPlayerPics = booleanAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'showPlayerPics' was null at ${reader.path}")
        2 -> season = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'season' was null at ${reader.path}")
        3 -> {
            // Storing null is intended: with leaguesSet true, {"leagues": null} yields null
            // leagues, whereas omitting the key keeps the default instance's value.
            leagues = nullableListOfLeagueAdapter.fromJson(reader)
            leaguesSet = true
        }
        4 -> {
            teams = nullableListOfTeamAdapter.fromJson(reader)
            teamsSet = true
        }
        5 -> {
            games = nullableListOfGameAdapter.fromJson(reader)
            gamesSet = true
        }
        6 -> waterfalls = mapOfIntListOfStringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'waterfalls' was null at ${reader.path}")
        7 -> {
            gameIdsToRemove = nullableListOfIntAdapter.fromJson(reader)
            gameIdsToRemoveSet = true
        }
        8 -> {
            standings = nullableListOfStandingsAdapter.fromJson(reader)
            standingsSet = true
        }
        9 -> {
            polls = nullableMapOfStringListOfRankAdapter.fromJson(reader)
            pollsSet = true
        }
        10 -> showUpgrade = booleanAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'showUpgrade' was null at ${reader.path}")
        11 -> {
            records = nullableMapOfIntStringAdapter.fromJson(reader)
            recordsSet = true
        }
        12 -> {
            seriesRecords = nullableMapOfIntMapOfStringStringAdapter.fromJson(reader)
            seriesRecordsSet = true
        }
        13 -> serverTime = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'serverTime' was null at ${reader.path}")
        14 -> status = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'status' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unconsumed, so the name and then its value must
          // both be skipped to leave the reader on the next key.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, so a caller reading an enclosing structure resumes right after
    // this object.
    reader.endObject()
    // Properties missing from the JSON keep the default instance's values.
    val result = AppUpdateResponse()
    // Example: for {"h": true}, only showHiddenFeatures differs from AppUpdateResponse(), and
    // every other argument falls back to result's own value.
    return result.copy(
        showHiddenFeatures = showHiddenFeatures ?: result.showHiddenFeatures, 
        showPlayerPics = showPlayerPics ?: result.showPlayerPics, 
        season = season ?: result.season, 
        leagues = if (leaguesSet) leagues else result.leagues, 
        teams = if (teamsSet) teams else result.teams, 
        games = if (gamesSet) games else result.games, 
        waterfalls = waterfalls ?: result.waterfalls, 
        gameIdsToRemove = if (gameIdsToRemoveSet) gameIdsToRemove else result.gameIdsToRemove, 
        standings = if (standingsSet) standings else result.standings, 
        polls = if (pollsSet) polls else result.polls, 
        showUpgrade = showUpgrade ?: result.showUpgrade
    ).apply {
        // These four are assigned on the copied instance rather than passed to copy(). They follow
        // the same rules: Set flags for records and seriesRecords, and null fallback for
        // serverTime and status.
        this.records = if (recordsSet) records else this.records
        this.seriesRecords = if (seriesRecordsSet) seriesRecords else this.seriesRecords
        this.serverTime = serverTime ?: this.serverTime
        this.status = status ?: this.status
    }
  }

  /**
   * Each value goes through the same delegate adapter fromJson uses, under the key listed in
   * options, so the written object reads back through fromJson.
   */
  override fun toJson(writer: JsonWriter, value: AppUpdateResponse?) {
    // A null response is refused; callers that may pass null must wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("h")
    booleanAdapter.toJson(writer, value.showHiddenFeatures)
    writer.name("p")
    booleanAdapter.toJson(writer, value.showPlayerPics)
    writer.name("s")
    stringAdapter.toJson(writer, value.season)
    writer.name("leagues")
    nullableListOfLeagueAdapter.toJson(writer, value.leagues)
    writer.name("teams")
    nullableListOfTeamAdapter.toJson(writer, value.teams)
    writer.name("games")
    nullableListOfGameAdapter.toJson(writer, value.games)
    writer.name("wf")
    mapOfIntListOfStringAdapter.toJson(writer, value.waterfalls)
    writer.name("rg")
    nullableListOfIntAdapter.toJson(writer, value.gameIdsToRemove)
    writer.name("st")
    nullableListOfStandingsAdapter.toJson(writer, value.standings)
    writer.name("pl")
    nullableMapOfStringListOfRankAdapter.toJson(writer, value.polls)
    writer.name("su")
    booleanAdapter.toJson(writer, value.showUpgrade)
    writer.name("rs")
    nullableMapOfIntStringAdapter.toJson(writer, value.records)
    writer.name("sr")
    nullableMapOfIntMapOfStringStringAdapter.toJson(writer, value.seriesRecords)
    writer.name("dt")
    stringAdapter.toJson(writer, value.serverTime)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(AppUpdateResponse)"
}
