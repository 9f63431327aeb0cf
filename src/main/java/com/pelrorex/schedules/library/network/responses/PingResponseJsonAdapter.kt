/*
 * Maps PingResponse to and from a JSON object whose only recognized key, "dt", holds the server
 * time. Any other key is skipped while reading.
 */
package com.pelrorex.schedules.library.network.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PingResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PingResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("dt")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "serverTime")

  override fun fromJson(reader: JsonReader): PingResponse {
    var serverTime: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit "dt": null throws JsonDataException, while a missing key leaves serverTime
        // null here.
        0 -> serverTime = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'serverTime' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: for {} the null local falls back to "", so the result equals PingResponse().
    return PingResponse().copy(
        serverTime = serverTime ?: "")
  }

  /**
   * Always writes the "dt" key; a null PingResponse raises NullPointerException unless the adapter
   * is wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: PingResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dt")
    stringAdapter.toJson(writer, value.serverTime)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PingResponse)"
}
