/*
 * Reads and writes LinescoreColumn JSON using the keys l, v and rt, all optional and nullable.
 * fromJson records which keys appeared in a bitmask and then overlays only those values on a
 * default-constructed LinescoreColumn. A key that is absent keeps the class default, while a key
 * present with JSON null becomes null.
 */
package com.pelrorex.schedules.library.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LinescoreColumnJsonAdapter(moshi: Moshi) : JsonAdapter<LinescoreColumn>() {
  private val options: JsonReader.Options = JsonReader.Options.of("l", "v", "rt")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "label")

  private val nullableHomeAwayValuesAdapter: JsonAdapter<HomeAwayValues?> =
      moshi.adapter(HomeAwayValues::class.java, emptySet(), "values")

  override fun fromJson(reader: JsonReader): LinescoreColumn {
    var label: String? = null
    var values: HomeAwayValues? = null
    var rowType: String? = null
    // Bit 0x1 marks l, 0x2 marks v and 0x4 marks rt. For {"l":"R","rt":"s"} the mask ends as 0x5,
    // so values falls back to its default.
    var mask0 = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unmatched names are skipped together with their values, so extra fields in the input
          // are ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          label = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 or 0x1
        }
        1 -> {
          values = nullableHomeAwayValuesAdapter.fromJson(reader)
          mask0 = mask0 or 0x2
        }
        2 -> {
          rowType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 or 0x4
        }
      }
    }
    reader.endObject()
    val result = LinescoreColumn()
    return result.copy(
        label = if (mask0 and 0x1 == 0) result.label else label,
        values = if (mask0 and 0x2 == 0) result.values else values,
        rowType = if (mask0 and 0x4 == 0) result.rowType else rowType
    )
  }

  /**
   * Writes all three keys in reading order and passes null properties on to the adapters. A null
   * column itself throws unless the adapter is wrapped with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: LinescoreColumn?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("l")
    nullableStringAdapter.toJson(writer, value.label)
    writer.name("v")
    nullableHomeAwayValuesAdapter.toJson(writer, value.values)
    writer.name("rt")
    nullableStringAdapter.toJson(writer, value.rowType)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(LinescoreColumn)"
}
