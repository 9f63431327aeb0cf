/*
 * Converts a StandingsRow to and from a JSON object whose keys are the short names t, c, d, r, rt
 * and v. Reading collects each field into a local variable as its key appears and builds the row
 * only after the whole object is consumed. Writing emits all six keys in one fixed order. Values
 * go through three delegate adapters fetched once from the supplied Moshi instance.
 */
package com.pelrorex.schedules.library.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class StandingsRowJsonAdapter(moshi: Moshi) : JsonAdapter<StandingsRow>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson must follow this order; for example "rt" is index 4 and fills rowType.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("t", "c", "d",
      "r", "rt", "v")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "teamId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "rowType")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "values")

  override fun toString(): String = "GeneratedJsonAdapter(StandingsRow)"

  /**
   * Keys may arrive in any order. Any key absent from the input leaves its field null, and a
   * repeated key keeps the last value read.
   */
  override fun fromJson(reader: JsonReader): StandingsRow {
    var teamId: Int? = null
    var conferenceId: Int? = null
    var divisionId: Int? = null
    var rank: Int? = null
    var rowType: String? = null
    var values: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> { reader.skipName()
          reader.skipValue() }
        0 -> teamId = nullableIntAdapter.fromJson(reader)
        1 -> conferenceId = nullableIntAdapter.fromJson(reader)
        2 -> divisionId = nullableIntAdapter.fromJson(reader)
        3 -> rank = nullableIntAdapter.fromJson(reader)
        4 -> rowType = nullableStringAdapter.fromJson(reader)
        5 -> values = nullableListOfStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return StandingsRow(
        teamId = teamId,
        conferenceId = conferenceId,
        divisionId = divisionId,
        rank = rank,
        rowType = rowType,
        values = values
    )
  }

  override fun toJson(writer: JsonWriter, value: StandingsRow?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Each key is written before its value, and a null field is passed to the delegate adapter as
    // it is.
    writer.name("t")
    nullableIntAdapter.toJson(writer, value.teamId)
    writer.name("c")
    nullableIntAdapter.toJson(writer, value.conferenceId)
    writer.name("d")
    nullableIntAdapter.toJson(writer, value.divisionId)
    writer.name("r")
    nullableIntAdapter.toJson(writer, value.rank)
    writer.name("rt")
    nullableStringAdapter.toJson(writer, value.rowType)
    writer.name("v")
    nullableListOfStringAdapter.toJson(writer, value.values)
    writer.endObject()
  }
}
