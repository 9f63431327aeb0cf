/*
 * Converts Division values to and from compact JSON objects keyed "id", "n", "sn", "lid" and
 * "cid". Reading gathers each recognised key into a nullable local and skips unknown keys. It then
 * copies a default-constructed Division, replacing only the fields that appeared. Writing always
 * emits all five keys in that fixed order.
 */
package com.pelrorex.schedules.library.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

class DivisionJsonAdapter(moshi: Moshi) : JsonAdapter<Division>() {
    /**
     * selectName returns a key's index in this list, and the when branches below depend on that
     * order, so reordering these keys would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "n", "sn", "lid", "cid")

    /**
     * This single adapter serves id, leagueId and conferenceId; the final argument names a
     * property for Moshi's lookup and is not a JSON key.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, kotlin.collections.emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "name")

    override fun fromJson(reader: JsonReader): Division {
        reader.beginObject()
        var id: Int? = null
        var name: String? = null
        var shortName: String? = null
        var leagueId: Int? = null
        var conferenceId: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null for a known key throws instead of falling back to the
                // default.
                0 -> id = this.intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at " + reader.path)
                1 -> name = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'name' was null at " + reader.path)
                2 -> shortName = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'shortName' was null at " + reader.path)
                3 -> leagueId = this.intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'leagueId' was null at " + reader.path)
                4 -> conferenceId = this.intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'conferenceId' was null at " + reader.path)
                -1 -> {
                    // A result of -1 means the key is not in options, and both its name and its
                    // value must be consumed to leave the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val division = Division()
        // For example, {"id":7,"n":"East"} yields id 7 and name "East", while shortName, leagueId
        // and conferenceId keep the values from Division().
        return division.copy(id ?: division.id,
                name ?: division.name,
                shortName ?: division.shortName,
                leagueId ?: division.leagueId,
                conferenceId ?: division.conferenceId)
    }

    override fun toJson(writer: JsonWriter, value: Division?) {
        if (value == null) {
            // Callers that need to write null must use nullSafe(), which handles null before this
            // method is reached.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.intAdapter.toJson(writer, value.id)
        writer.name("n")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("sn")
        this.stringAdapter.toJson(writer, value.shortName)
        writer.name("lid")
        this.intAdapter.toJson(writer, value.leagueId)
        writer.name("cid")
        this.intAdapter.toJson(writer, value.conferenceId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Division)"
    }
}
