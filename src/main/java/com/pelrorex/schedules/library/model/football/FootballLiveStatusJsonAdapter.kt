/*
 * Converts FootballLiveStatus to and from JSON objects with short keys using Moshi. Reading stores
 * each recognised key in a local, plus a flag that records the key was present. It builds the
 * constructor fields by copying a default instance, then assigns the eight properties inherited
 * from LiveStatus, which the constructor does not take. Writing emits all sixteen names in one
 * fixed order. The key list, the numbered when branches and the write calls must stay in step, so
 * adding a field means changing all three.
 */
package com.pelrorex.schedules.library.model.football

import com.pelrorex.schedules.library.model.HomeAwayValues
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FootballLiveStatusJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FootballLiveStatus>() {
    /**
     * selectName returns a key's position in this list, so this order must match the numbered when
     * branches in fromJson. The keys "f" through "t" map to the inherited flag, highlight, period,
     * periodDisplay, statusLine1, statusLine2, ticker and time.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("yn", "ys", "yl", "dw", "tg", "tm",
            "fi", "to", "f", "h", "p", "pd", "s1", "s2", "tk", "t")

    /**
     * One adapter serves every Int? key, both constructor and inherited. The last argument is only
     * the field name Moshi uses in error messages, so it stays "yardLineNumber" even when reading
     * down or period.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "yardLineNumber")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "yardLineFull")

    private val nullableFootballFieldInfoAdapter: JsonAdapter<FootballFieldInfo?> =
            moshi.adapter(FootballFieldInfo::class.java, emptySet(), "fieldInfo")

    private val nullableHomeAwayValuesAdapter: JsonAdapter<HomeAwayValues?> =
            moshi.adapter(HomeAwayValues::class.java, emptySet(), "timeOuts")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "highlight")

    override fun toString(): String = "GeneratedJsonAdapter(FootballLiveStatus)"

    /**
     * A key may be absent, null or valued. The Set flags separate an explicit null, which is
     * stored, from an absent key, which keeps the default. A key repeated within one object is
     * read each time, so its last value wins.
     */
    override fun fromJson(reader: JsonReader): FootballLiveStatus {
        var yardLineNumber: Int? = null
        var yardLineSideTeamId: Int? = null
        var yardLineFull: String? = null
        var down: Int? = null
        var yardsToGo: Int? = null
        var possessionTeamId: Int? = null
        var fieldInfo: FootballFieldInfo? = null
        var timeOuts: HomeAwayValues? = null

        var flag: String? = null
        var highlight: Boolean? = null
        var period: Int? = null
        var periodDisplay: String? = null
        var statusLine1: String? = null
        var statusLine2: String? = null
        var ticker: String? = null
        var time: String? = null

        var yardLineNumberSet = false
        var yardLineSideTeamIdSet = false
        var yardLineFullSet = false
        var downSet = false
        var yardsToGoSet = false
        var possessionTeamIdSet = false
        var fieldInfoSet = false
        var timeOutsSet = false

        var flagSet = false
        var highlightSet = false
        var periodSet = false
        var periodDisplaySet = false
        var statusLine1Set = false
        var statusLine2Set = false
        var tickerSet = false
        var timeSet = false

        // Requires the next token to start an object; anything else makes Moshi throw instead of
        // returning a partial result.
        reader.beginObject()
        while (reader.hasNext()) {
            // Each branch must consume its value, or the reader would be out of step for the next
            // name.
            when (reader.selectName(options)) {
                0 -> {
                    yardLineNumber = nullableIntAdapter.fromJson(reader)
                    yardLineNumberSet = true
                }
                1 -> {
                    yardLineSideTeamId = nullableIntAdapter.fromJson(reader)
                    yardLineSideTeamIdSet = true
                }
                2 -> {
                    yardLineFull = nullableStringAdapter.fromJson(reader)
                    yardLineFullSet = true
                }
                3 -> {
                    down = nullableIntAdapter.fromJson(reader)
                    downSet = true
                }
                4 -> {
                    yardsToGo = nullableIntAdapter.fromJson(reader)
                    yardsToGoSet = true
                }
                5 -> {
                    possessionTeamId = nullableIntAdapter.fromJson(reader)
                    possessionTeamIdSet = true
                }
                6 -> {
                    fieldInfo = nullableFootballFieldInfoAdapter.fromJson(reader)
                    fieldInfoSet = true
                }
                7 -> {
                    timeOuts = nullableHomeAwayValuesAdapter.fromJson(reader)
                    timeOutsSet = true
                }
                8 -> {
                    flag = nullableStringAdapter.fromJson(reader)
                    flagSet = true
                }
                9 -> {
                    highlight = nullableBooleanAdapter.fromJson(reader)
                    highlightSet = true
                }
                10 -> {
                    period = nullableIntAdapter.fromJson(reader)
                    periodSet = true
                }
                11 -> {
                    periodDisplay = nullableStringAdapter.fromJson(reader)
                    periodDisplaySet = true
                }
                12 -> {
                    statusLine1 = nullableStringAdapter.fromJson(reader)
                    statusLine1Set = true
                }
                13 -> {
                    statusLine2 = nullableStringAdapter.fromJson(reader)
                    statusLine2Set = true
                }
                14 -> {
                    ticker = nullableStringAdapter.fromJson(reader)
                    tickerSet = true
                }
                15 -> {
                    time = nullableStringAdapter.fromJson(reader)
                    timeSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The default instance supplies values for absent keys. With the shown defaults every
        // constructor field is null, so an empty object {} leaves them all null.
        val defaults = FootballLiveStatus()
        val result = defaults.copy(
                yardLineNumber = if (yardLineNumberSet) yardLineNumber else defaults.yardLineNumber,
                yardLineSideTeamId = if (yardLineSideTeamIdSet) { yardLineSideTeamId } else defaults.yardLineSideTeamId,
                yardLineFull = if (yardLineFullSet) { yardLineFull } else defaults.yardLineFull,
                down = if (downSet) { down } else defaults.down,
                yardsToGo = if (yardsToGoSet) { yardsToGo } else defaults.yardsToGo,
                possessionTeamId = if (possessionTeamIdSet) { possessionTeamId } else defaults.possessionTeamId,
                fieldInfo = if (fieldInfoSet) fieldInfo else defaults.fieldInfo,
                timeOuts = if (timeOutsSet) timeOuts else defaults.timeOuts,

                )

        // Inherited properties are assigned after construction, so they must be mutable. Absent
        // keys keep whatever the new object already holds from LiveStatus.
        result.flag = if (flagSet) { flag } else result.flag
        result.highlight = if (highlightSet) { highlight } else result.highlight
        result.period = if (periodSet) { period } else result.period
        result.periodDisplay = if (periodDisplaySet) { periodDisplay } else result.periodDisplay
        result.statusLine1 = if (statusLine1Set) { statusLine1 } else result.statusLine1
        result.statusLine2 = if (statusLine2Set) { statusLine2 } else result.statusLine2
        result.ticker = if (tickerSet) { ticker } else result.ticker
        result.time = if (timeSet) { time } else result.time

        return result
    }

    /**
     * Unlike reading, this rejects a null value, so callers that may pass null must wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: FootballLiveStatus?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written, null values included, in the same order as the options list.
        // Whether a null pair actually appears in the output depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("yn")
        nullableIntAdapter.toJson(writer, value.yardLineNumber)
        writer.name("ys")
        nullableIntAdapter.toJson(writer, value.yardLineSideTeamId)
        writer.name("yl")
        nullableStringAdapter.toJson(writer, value.yardLineFull)
        writer.name("dw")
        nullableIntAdapter.toJson(writer, value.down)
        writer.name("tg")
        nullableIntAdapter.toJson(writer, value.yardsToGo)
        writer.name("tm")
        nullableIntAdapter.toJson(writer, value.possessionTeamId)
        writer.name("fi")
        // Nested objects are handed to their own adapters, which write the complete sub-object
        // under this name.
        nullableFootballFieldInfoAdapter.toJson(writer, value.fieldInfo)
        writer.name("to")
        nullableHomeAwayValuesAdapter.toJson(writer, value.timeOuts)
        // From here on the values come from the inherited LiveStatus properties, mirroring the
        // second block of assignments in fromJson.
        writer.name("f")
        nullableStringAdapter.toJson(writer, value.flag)
        writer.name("h")
        nullableBooleanAdapter.toJson(writer, value.highlight)
        writer.name("p")
        nullableIntAdapter.toJson(writer, value.period)
        writer.name("pd")
        nullableStringAdapter.toJson(writer, value.periodDisplay)
        writer.name("s1")
        nullableStringAdapter.toJson(writer, value.statusLine1)
        writer.name("s2")
        nullableStringAdapter.toJson(writer, value.statusLine2)
        writer.name("tk")
        nullableStringAdapter.toJson(writer, value.ticker)
        writer.name("t")
        nullableStringAdapter.toJson(writer, value.time)
        writer.endObject()
    }
}
