/*
 * Reads and writes Filter as a JSON object with the keys "filterType" and "filterValue". Reading
 * starts from a new Filter and overwrites only the fields whose keys are present, so missing keys
 * leave type None and value 0. Unknown keys are skipped, and writing always emits both keys.
 */
package com.pelrorex.schedules.library.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

class FilterJsonAdapter(moshi: Moshi) : JsonAdapter<Filter>() {
    /**
     * The when branches in fromJson rely on this order: index 0 is the type and index 1 is the
     * value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("filterType", "filterValue")

    /**
     * Enum conversion is delegated to the adapter Moshi supplies for Filter.Type.
     */
    private val typeAdapter: JsonAdapter<Filter.Type> = moshi.adapter(Filter.Type::class.java, kotlin.collections.emptySet(), "filterType")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, kotlin.collections.emptySet(), "filterValue")

    override fun fromJson(reader: JsonReader): Filter {
        reader.beginObject()
        var filterType: Filter.Type? = null
        var filterValue: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A key present with a JSON null throws here rather than keeping the default.
                0 -> filterType = this.typeAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'filterType' was null at " + reader.path)
                1 -> filterValue = this.intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'filterValue' was null at " + reader.path)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = Filter()
        // For example, {"filterType":"Team"} produces a Team filter whose filterValue stays 0.
        result.filterType = filterType ?: result.filterType
        result.filterValue = filterValue ?: result.filterValue
        return result
    }

    override fun toJson(writer: JsonWriter, value: Filter?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("filterType")
        this.typeAdapter.toJson(writer, value.filterType)
        writer.name("filterValue")
        // The value is boxed because the adapter is typed JsonAdapter<Int>.
        this.intAdapter.toJson(writer, Integer.valueOf(value.filterValue))
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Filter)"
    }
}
