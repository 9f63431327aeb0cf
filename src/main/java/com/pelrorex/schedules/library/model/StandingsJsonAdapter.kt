/*
 * Reads and writes Standings as a JSON object with the short keys t, hr and r. fromJson collects
 * values into local variables in whatever order the keys appear, then builds the data class. Title
 * is therefore the only key whose absence or null value fails the read. toJson writes all three
 * keys in a fixed order.
 */
package com.pelrorex.schedules.library.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class StandingsJsonAdapter(moshi: Moshi) : JsonAdapter<Standings>() {

	/**
	 * The index order 0, 1, 2 must match the when branches in fromJson.
	 */
	private val options = JsonReader.Options.of("t", "hr", "r")

	private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")

	/**
	 * Uses the boxed Boolean type so that a JSON null for hr is accepted and kept as null.
	 */
	private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "hasRanks")

	private val nullableListOfStandingsRowAdapter = moshi.adapter<List<StandingsRow>?>(Types.newParameterizedType(List::class.java, StandingsRow::class.java), emptySet(), "rows")

	override fun toString() = "GeneratedJsonAdapter(Standings)"

	override fun fromJson(reader: JsonReader): Standings {
		reader.beginObject()

		var title: String? = null
		var hasRanks: Boolean? = null
		var rows: List<StandingsRow>? = null
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> title = stringAdapter.fromJson(reader)
						?: throw JsonDataException("Non-null value 'title' was null at ${reader.path}")
				1 -> hasRanks = nullableBooleanAdapter.fromJson(reader)
				2 -> rows = nullableListOfStandingsRowAdapter.fromJson(reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// A missing title throws here, only after the whole object has been consumed. A missing hr
		// or r simply leaves that property null.
		return Standings(
				title = title ?: throw JsonDataException("Required property 'title' missing at ${reader.path}"),
				hasRanks = hasRanks,
				rows = rows
		)
	}

	/**
	 * Throws on a null Standings. Null hasRanks or rows are passed to the writer as JSON nulls.
	 */
	override fun toJson(writer: JsonWriter, standings: Standings?) {
		if (standings == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("t")
		stringAdapter.toJson(writer, standings.title)
		writer.name("hr")
		nullableBooleanAdapter.toJson(writer, standings.hasRanks)
		writer.name("r")
		nullableListOfStandingsRowAdapter.toJson(writer, standings.rows)
		writer.endObject()
	}
}
