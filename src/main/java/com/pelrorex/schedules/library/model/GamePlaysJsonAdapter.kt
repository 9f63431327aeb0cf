/*
 * Converts GamePlays to and from a compact JSON object whose short keys hold the play, score,
 * penalty, drive, football score, inning, baseball score and status fields. Reading passes each
 * recognized key to a Moshi adapter for its type. It then copies only the fields that were present
 * onto a default GamePlays, so absent keys keep their defaults while keys present as null become
 * null. Writing emits all eight keys in one fixed order through the same adapters.
 */
package com.pelrorex.schedules.library.model

import com.pelrorex.schedules.library.model.baseball.BaseballPlaysStatus
import com.pelrorex.schedules.library.model.baseball.Inning
import com.pelrorex.schedules.library.model.football.Drive
import com.pelrorex.schedules.library.model.football.FootballPlay
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GamePlaysJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GamePlays>() {

  /**
   * Each name's position here is the case number selectName returns in fromJson, so reordering
   * this list requires matching changes there; names not listed yield -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("p", "s",
      "pe", "fp", "fs", "bp", "bs", "bst")

  /**
   * Shared by the p, s and pe keys, since all three hold lists of Play.
   */
  private val nullableListOfPlayAdapter: JsonAdapter<List<Play>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Play::class.java), emptySet(),
      "plays")

  private val nullableListOfDriveAdapter: JsonAdapter<List<Drive>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Drive::class.java), emptySet(),
      "drives")

  private val nullableListOfFootballPlayAdapter:
      JsonAdapter<List<FootballPlay>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FootballPlay::class.java),
      emptySet(), "footballScores")

  /**
   * Reused for both the bp and bs keys.
   */
  private val nullableListOfInningAdapter: JsonAdapter<List<Inning>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Inning::class.java), emptySet(),
      "innings")

  private val nullableBaseballPlaysStatusAdapter: JsonAdapter<BaseballPlaysStatus?> =
      moshi.adapter(BaseballPlaysStatus::class.java, emptySet(), "baseballPlaysStatus")

  override fun fromJson(reader: JsonReader): GamePlays {
    var plays: List<Play>? = null
    var scores: List<Play>? = null
    var penaltyPlays: List<Play>? = null
    var drives: List<Drive>? = null
    var footballScores: List<FootballPlay>? = null
    var innings: List<Inning>? = null
    var baseballScores: List<Inning>? = null
    var baseballPlaysStatus: BaseballPlaysStatus? = null
    // These flags separate a missing key from one present with null: {"p":null} leaves plays null
    // with playsSet true, so the copy writes null over the default instead of keeping it.
    var playsSet = false
    var scoresSet = false
    var penaltyPlaysSet = false
    var drivesSet = false
    var footballScoresSet = false
    var inningsSet = false
    var baseballScoresSet = false
    var baseballPlaysStatusSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          plays = nullableListOfPlayAdapter.fromJson(reader)
          playsSet = true
        }
        1 -> {
          scores = nullableListOfPlayAdapter.fromJson(reader)
          scoresSet = true
        }
        2 -> {
          penaltyPlays = nullableListOfPlayAdapter.fromJson(reader)
          penaltyPlaysSet = true
        }
        3 -> {
          drives = nullableListOfDriveAdapter.fromJson(reader)
          drivesSet = true
        }
        4 -> {
          footballScores = nullableListOfFootballPlayAdapter.fromJson(reader)
          footballScoresSet = true
        }
        5 -> {
          innings = nullableListOfInningAdapter.fromJson(reader)
          inningsSet = true
        }
        6 -> {
          baseballScores = nullableListOfInningAdapter.fromJson(reader)
          baseballScoresSet = true
        }
        7 -> {
          baseballPlaysStatus = nullableBaseballPlaysStatusAdapter.fromJson(reader)
          baseballPlaysStatusSet = true
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Requires GamePlays to be constructible with no arguments, meaning every field has a default.
    val defaultInstance = GamePlays()
    return defaultInstance.copy(
        plays = if (playsSet) plays else defaultInstance.plays,
        scores = if (scoresSet) scores else defaultInstance.scores,
        penaltyPlays = if (penaltyPlaysSet) penaltyPlays else defaultInstance.penaltyPlays,
        drives = if (drivesSet) drives else defaultInstance.drives,
        footballScores = if (footballScoresSet) footballScores else defaultInstance.footballScores,
        innings = if (inningsSet) innings else defaultInstance.innings,
        baseballScores = if (baseballScoresSet) baseballScores else defaultInstance.baseballScores,
        baseballPlaysStatus = if (baseballPlaysStatusSet) baseballPlaysStatus else
            defaultInstance.baseballPlaysStatus
    )
  }

  /**
   * Rejects null outright; callers that need nullable output wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: GamePlays?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys go out in the same order as options, and null fields still go to the delegate adapters,
    // so whether they appear depends on the writer's serializeNulls setting.
    writer.name("p")
    nullableListOfPlayAdapter.toJson(writer, value.plays)
    writer.name("s")
    nullableListOfPlayAdapter.toJson(writer, value.scores)
    writer.name("pe")
    nullableListOfPlayAdapter.toJson(writer, value.penaltyPlays)
    writer.name("fp")
    nullableListOfDriveAdapter.toJson(writer, value.drives)
    writer.name("fs")
    nullableListOfFootballPlayAdapter.toJson(writer, value.footballScores)
    writer.name("bp")
    nullableListOfInningAdapter.toJson(writer, value.innings)
    writer.name("bs")
    nullableListOfInningAdapter.toJson(writer, value.baseballScores)
    writer.name("bst")
    nullableBaseballPlaysStatusAdapter.toJson(writer, value.baseballPlaysStatus)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(GamePlays)"
}
