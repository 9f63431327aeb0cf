/*
 * Converts League objects to and from compact JSON through Moshi, mapping short keys to
 * properties: id to id, n to name, sn to shortName, s to season, sp to sport, and pre, reg, psts
 * and pste to the four season dates. Reading walks the object once and stores each recognised
 * value in a local nullable variable. It builds the League only after the object has been fully
 * consumed, so key order in the input does not matter. Writing emits the same keys in the order of
 * the options table, so the reader accepts whatever the writer produces.
 */
package com.pelrorex.schedules.library.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.joda.time.LocalDate

class LeagueJsonAdapter(moshi: Moshi) : JsonAdapter<League>() {
  /**
   * The position of each name in this table is the branch number that selectName returns in
   * fromJson, so reordering these names means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "n", "sn", "s", "sp", "pre",
      "reg", "psts", "pste")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "id")

  /**
   * One shared adapter reads and writes all four string properties, not just name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * One LocalDate adapter, resolved from the Moshi instance passed in, handles all four season
   * dates.
   */
  private val localDateAdapter: JsonAdapter<LocalDate> = moshi.adapter(LocalDate::class.java,
      emptySet(), "preSeasonStart")

  /**
   * Every one of the nine properties is required and non-null. A JSON null throws as soon as it is
   * read, and a key that never appears throws once the object has ended. For example,
   * {"id":3,"n":"X"} fails with "Required property 'shortName' missing", because the checks run in
   * argument order and shortName is the first absent key.
   */
  override fun fromJson(reader: JsonReader): League {
    var id: Int? = null
    var name: String? = null
    var shortName: String? = null
    var season: String? = null
    var sport: String? = null
    var preSeasonStart: LocalDate? = null
    var regularSeasonStart: LocalDate? = null
    var postSeasonStart: LocalDate? = null
    var postSeasonEnd: LocalDate? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // selectName leaves an unmatched name unread, so both the name and its value must be
          // skipped before the next hasNext call. Unknown keys are therefore ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // If a key repeats, each occurrence is parsed and the last value wins.
          id = intAdapter.fromJson(reader) ?: throw
              JsonDataException("Non-null value 'id' was null at ${reader.path}")
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw
              JsonDataException("Non-null value 'name' was null at ${reader.path}")
        }
        2 -> {
          shortName = stringAdapter.fromJson(reader) ?: throw
              JsonDataException("Non-null value 'shortName' was null at ${reader.path}")
        }
        3 -> {
          season = stringAdapter.fromJson(reader) ?: throw
              JsonDataException("Non-null value 'season' was null at ${reader.path}")
        }
        4 -> {
          sport = stringAdapter.fromJson(reader) ?: throw
              JsonDataException("Non-null value 'sport' was null at ${reader.path}")
        }
        5 -> {
          preSeasonStart = localDateAdapter.fromJson(reader) ?: throw
              JsonDataException("Non-null value 'preSeasonStart' was null at ${reader.path}")
        }
        6 -> {
          regularSeasonStart = localDateAdapter.fromJson(reader) ?: throw
              JsonDataException("Non-null value 'regularSeasonStart' was null at ${reader.path}")
        }
        7 -> {
          postSeasonStart = localDateAdapter.fromJson(reader) ?: throw
              JsonDataException("Non-null value 'postSeasonStart' was null at ${reader.path}")
        }
        8 -> {
          postSeasonEnd = localDateAdapter.fromJson(reader) ?: throw
              JsonDataException("Non-null value 'postSeasonEnd' was null at ${reader.path}")
        }
      }
    }
    reader.endObject()
    // reader.path is read after endObject, so missing-property messages point at the enclosing
    // object's position rather than at a field.
    return League(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
        shortName = shortName ?: throw
            JsonDataException("Required property 'shortName' missing at ${reader.path}"),
        season = season ?: throw
            JsonDataException("Required property 'season' missing at ${reader.path}"),
        sport = sport ?: throw
            JsonDataException("Required property 'sport' missing at ${reader.path}"),
        preSeasonStart = preSeasonStart ?: throw
            JsonDataException("Required property 'preSeasonStart' missing at ${reader.path}"),
        regularSeasonStart = regularSeasonStart ?: throw
            JsonDataException("Required property 'regularSeasonStart' missing at ${reader.path}"),
        postSeasonStart = postSeasonStart ?: throw
            JsonDataException("Required property 'postSeasonStart' missing at ${reader.path}"),
        postSeasonEnd = postSeasonEnd ?: throw
            JsonDataException("Required property 'postSeasonEnd' missing at ${reader.path}")
    )
  }

  /**
   * A null League throws instead of being written as JSON null, so callers that may hold a null
   * must wrap this adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: League?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, in the same key order that fromJson expects.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("n")
    stringAdapter.toJson(writer, value.name)
    writer.name("sn")
    stringAdapter.toJson(writer, value.shortName)
    writer.name("s")
    stringAdapter.toJson(writer, value.season)
    writer.name("sp")
    stringAdapter.toJson(writer, value.sport)
    writer.name("pre")
    localDateAdapter.toJson(writer, value.preSeasonStart)
    writer.name("reg")
    localDateAdapter.toJson(writer, value.regularSeasonStart)
    writer.name("psts")
    localDateAdapter.toJson(writer, value.postSeasonStart)
    writer.name("pste")
    localDateAdapter.toJson(writer, value.postSeasonEnd)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(League)"
}
