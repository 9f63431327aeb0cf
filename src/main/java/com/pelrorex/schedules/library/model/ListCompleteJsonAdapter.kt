/*
 * Converts ListComplete to and from JSON with the keys wp, lp and sp, all decoded by a single
 * nullable Pitcher adapter. Reading marks each key it sees in a bitmask and applies only those
 * values onto a default ListComplete. A missing key therefore keeps the default, and an explicit
 * null stays null. Writing emits the three keys in the same order.
 */
package com.pelrorex.schedules.library.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ListCompleteJsonAdapter(moshi: Moshi) : JsonAdapter<ListComplete>() {
  private val options: JsonReader.Options = JsonReader.Options.of("wp", "lp", "sp")

  private val nullablePitcherAdapter: JsonAdapter<Pitcher?> = moshi.adapter(Pitcher::class.java,
      emptySet(), "winningPitcher")

  override fun fromJson(reader: JsonReader): ListComplete {
    var winningPitcher: Pitcher? = null
    var losingPitcher: Pitcher? = null
    var savingPitcher: Pitcher? = null
    // Bits 0x1, 0x2 and 0x4 stand for wp, lp and sp. Input with only an lp key sets just 0x2,
    // leaving the winning and saving pitchers at their defaults.
    var mask0 = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unmatched name must be consumed explicitly before its value, otherwise the reader
          // stays positioned on that name.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          winningPitcher = nullablePitcherAdapter.fromJson(reader)
          mask0 = mask0 or 0x1
        }
        1 -> {
          losingPitcher = nullablePitcherAdapter.fromJson(reader)
          mask0 = mask0 or 0x2
        }
        2 -> {
          savingPitcher = nullablePitcherAdapter.fromJson(reader)
          mask0 = mask0 or 0x4
        }
      }
    }
    reader.endObject()
    val result = ListComplete()
    return result.copy(
        winningPitcher = if (mask0 and 0x1 == 0) result.winningPitcher else winningPitcher,
        losingPitcher = if (mask0 and 0x2 == 0) result.losingPitcher else losingPitcher,
        savingPitcher = if (mask0 and 0x4 == 0) result.savingPitcher else savingPitcher
    )
  }

  /**
   * A null ListComplete throws, so callers need nullSafe to write one.
   */
  override fun toJson(writer: JsonWriter, value: ListComplete?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("wp")
    nullablePitcherAdapter.toJson(writer, value.winningPitcher)
    writer.name("lp")
    nullablePitcherAdapter.toJson(writer, value.losingPitcher)
    writer.name("sp")
    nullablePitcherAdapter.toJson(writer, value.savingPitcher)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ListComplete)"
}
