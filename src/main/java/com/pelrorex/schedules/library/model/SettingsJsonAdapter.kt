/*
 * Converts Settings to and from a JSON object with Moshi, covering twenty keys. Reading walks the
 * object once and stores each recognised value in a local variable. It then copies those values
 * onto a freshly built Settings, so absent keys keep that object's defaults. Writing emits every
 * key in a fixed order, using one adapter per value type created once in the constructor. The
 * positions in the options table must stay aligned with the when branches in fromJson and with the
 * names written in toJson.
 */
package com.pelrorex.schedules.library.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SettingsJsonAdapter(moshi: Moshi) : JsonAdapter<Settings>() {

	/**
	 * Positions here are the indices that selectName returns. For example, index 11
	 * "longTeamNames" lands in showLongTeamNames and index 16 "themeColor" lands in
	 * themeColorValue. Inserting or reordering a name shifts every branch after it.
	 */
	private val options = JsonReader.Options.of("adWaterfalls", "alarmTime", "darkTheme", "debugId", "hideTodayScores", "infoItem", "isFirstLoad", "keepScreenOn", "serverTime", "showHiddenFeatures", "showLogos", "longTeamNames", "showOdds", "showPlayerPics", "showRadio", "showTV", "themeColor", "timeZone", "updatedSince", "versionCode")

	/**
	 * Declared nullable because an explicit null is accepted for adWaterfalls, unlike the non-null
	 * Int, Boolean and String adapters below.
	 */
	private val nullableListOfWaterfallAdapter = moshi.adapter<List<Waterfall>?>(Types.newParameterizedType(List::class.java, Waterfall::class.java), emptySet(), "adWaterfalls")

	/**
	 * One instance is shared by alarmTime and versionCode, just as the Boolean and String adapters
	 * serve every non-null field of their type.
	 */
	private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "alarmTime")

	private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "darkTheme")

	private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "debugId")

	private val nullableInfoItemAdapter = moshi.adapter<InfoItem?>(InfoItem::class.java, emptySet(), "infoItem")

	private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "serverTime")

	override fun toString() = "GeneratedJsonAdapter(Settings)"

	/**
	 * Keys may come in any order, and a repeated key overwrites the earlier value because each
	 * branch only reassigns its local.
	 */
	override fun fromJson(reader: JsonReader): Settings {
		reader.beginObject()

		// For the three nullable fields, a null local cannot tell an absent key from an explicit
		// null, so a separate flag records that the key was read.
		var adWaterfalls: List<Waterfall>? = null
		var adWaterfallsSet = false
		// For non-null fields, null means only that the key was not seen, because a JSON null for
		// them throws instead of being stored.
		var alarmTime: Int? = null
		var darkTheme: Boolean? = null
		var debugId: String? = null
		var hideTodayScores: Boolean? = null
		var infoItem: InfoItem? = null
		var infoItemSet = false
		var isFirstLoad: Boolean? = null
		var keepScreenOn: Boolean? = null
		var serverTime: String? = null
		var serverTimeSet = false
		var showHiddenFeatures: Boolean? = null
		var showLogos: Boolean? = null
		var showLongTeamNames: Boolean? = null
		var showOdds: Boolean? = null
		var showPlayerPics: Boolean? = null
		var showRadio: String? = null
		var showTV: String? = null
		var themeColorValue: String? = null
		var timeZone: String? = null
		var updatedSince: String? = null
		var versionCode: Int? = null
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					adWaterfalls = nullableListOfWaterfallAdapter.fromJson(reader)
					adWaterfallsSet = true
				}
				// Example: {"alarmTime": null} stops parsing with a JsonDataException naming the
				// reader path, rather than falling back to the default.
				1 -> alarmTime = intAdapter.fromJson(reader)
						?: throw JsonDataException("Non-null value 'alarmTime' was null at ${reader.path}")
				2 -> darkTheme = booleanAdapter.fromJson(reader)
						?: throw JsonDataException("Non-null value 'darkTheme' was null at ${reader.path}")
				3 -> debugId = stringAdapter.fromJson(reader)
						?: throw JsonDataException("Non-null value 'debugId' was null at ${reader.path}")
				4 -> hideTodayScores = booleanAdapter.fromJson(reader)
						?: throw JsonDataException("Non-null value 'hideTodayScores' was null at ${reader.path}")
				5 -> {
					infoItem = nullableInfoItemAdapter.fromJson(reader)
					infoItemSet = true
				}
				6 -> isFirstLoad = booleanAdapter.fromJson(reader)
						?: throw JsonDataException("Non-null value 'isFirstLoad' was null at ${reader.path}")
				7 -> keepScreenOn = booleanAdapter.fromJson(reader)
						?: throw JsonDataException("Non-null value 'keepScreenOn' was null at ${reader.path}")
				8 -> {
					serverTime = nullableStringAdapter.fromJson(reader)
					serverTimeSet = true
				}
				9 -> showHiddenFeatures = booleanAdapter.fromJson(reader)
						?: throw JsonDataException("Non-null value 'showHiddenFeatures' was null at ${reader.path}")
				10 -> showLogos = booleanAdapter.fromJson(reader)
						?: throw JsonDataException("Non-null value 'showLogos' was null at ${reader.path}")
				11 -> showLongTeamNames = booleanAdapter.fromJson(reader)
						?: throw JsonDataException("Non-null value 'showLongTeamNames' was null at ${reader.path}")
				12 -> showOdds = booleanAdapter.fromJson(reader)
						?: throw JsonDataException("Non-null value 'showOdds' was null at ${reader.path}")
				13 -> showPlayerPics = booleanAdapter.fromJson(reader)
						?: throw JsonDataException("Non-null value 'showPlayerPics' was null at ${reader.path}")
				14 -> showRadio = stringAdapter.fromJson(reader)
						?: throw JsonDataException("Non-null value 'showRadio' was null at ${reader.path}")
				15 -> showTV = stringAdapter.fromJson(reader)
						?: throw JsonDataException("Non-null value 'showTV' was null at ${reader.path}")
				16 -> themeColorValue = stringAdapter.fromJson(reader)
						?: throw JsonDataException("Non-null value 'themeColorValue' was null at ${reader.path}")
				17 -> timeZone = stringAdapter.fromJson(reader)
						?: throw JsonDataException("Non-null value 'timeZone' was null at ${reader.path}")
				18 -> updatedSince = stringAdapter.fromJson(reader)
						?: throw JsonDataException("Non-null value 'updatedSince' was null at ${reader.path}")
				19 -> versionCode = intAdapter.fromJson(reader)
						?: throw JsonDataException("Non-null value 'versionCode' was null at ${reader.path}")
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					// selectName leaves an unmatched name unread, so the name must be skipped
					// before its value; this lets unrecognised keys pass without error.
					reader.skipValue()
				}
			}
		}
		// Consumes the closing brace so the reader sits after this object for whatever encloses
		// it.
		reader.endObject()
		// Starting from the no-argument Settings lets its defaults fill the gaps. With input
		// {"darkTheme": true}, only darkTheme changes and every other property keeps the value
		// Settings() gave it.
		return Settings().apply {
				// This uses a flag check rather than the elvis operator, so {"adWaterfalls": null}
				// clears the default to null while an absent key leaves it alone. infoItem and
				// serverTime follow the same rule.
				this.adWaterfalls = if (adWaterfallsSet) adWaterfalls else this.adWaterfalls
				this.alarmTime = alarmTime ?: this.alarmTime
				this.darkTheme = darkTheme ?: this.darkTheme
				this.debugId = debugId ?: this.debugId
				this.hideTodayScores = hideTodayScores ?: this.hideTodayScores
				this.infoItem = if (infoItemSet) infoItem else this.infoItem
				this.isFirstLoad = isFirstLoad ?: this.isFirstLoad
				this.keepScreenOn = keepScreenOn ?: this.keepScreenOn
				this.serverTime = if (serverTimeSet) serverTime else this.serverTime
				this.showHiddenFeatures = showHiddenFeatures ?: this.showHiddenFeatures
				this.showLogos = showLogos ?: this.showLogos
				this.showLongTeamNames = showLongTeamNames ?: this.showLongTeamNames
				this.showOdds = showOdds ?: this.showOdds
				this.showPlayerPics = showPlayerPics ?: this.showPlayerPics
				this.showRadio = showRadio ?: this.showRadio
				this.showTV = showTV ?: this.showTV
				this.themeColorValue = themeColorValue ?: this.themeColorValue
				this.timeZone = timeZone ?: this.timeZone
				this.updatedSince = updatedSince ?: this.updatedSince
				this.versionCode = versionCode ?: this.versionCode
		}
	}

	/**
	 * A null Settings is rejected outright, so callers that need null support must go through the
	 * nullSafe wrapper.
	 */
	override fun toJson(writer: JsonWriter, settings: Settings?) {
		if (settings == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("adWaterfalls")
		// A null list, infoItem or serverTime is handed to the writer as a JSON null, so whether
		// those keys appear depends on the writer's serializeNulls setting.
		nullableListOfWaterfallAdapter.toJson(writer, settings.adWaterfalls)
		writer.name("alarmTime")
		intAdapter.toJson(writer, settings.alarmTime)
		writer.name("darkTheme")
		booleanAdapter.toJson(writer, settings.darkTheme)
		writer.name("debugId")
		stringAdapter.toJson(writer, settings.debugId)
		writer.name("hideTodayScores")
		booleanAdapter.toJson(writer, settings.hideTodayScores)
		writer.name("infoItem")
		nullableInfoItemAdapter.toJson(writer, settings.infoItem)
		writer.name("isFirstLoad")
		booleanAdapter.toJson(writer, settings.isFirstLoad)
		writer.name("keepScreenOn")
		booleanAdapter.toJson(writer, settings.keepScreenOn)
		writer.name("serverTime")
		nullableStringAdapter.toJson(writer, settings.serverTime)
		writer.name("showHiddenFeatures")
		booleanAdapter.toJson(writer, settings.showHiddenFeatures)
		writer.name("showLogos")
		booleanAdapter.toJson(writer, settings.showLogos)
		// The key written here is "longTeamNames", matching index 11 of options, so a written
		// object reads back into the same property. "themeColor" below pairs with themeColorValue
		// the same way.
		writer.name("longTeamNames")
		booleanAdapter.toJson(writer, settings.showLongTeamNames)
		writer.name("showOdds")
		booleanAdapter.toJson(writer, settings.showOdds)
		writer.name("showPlayerPics")
		booleanAdapter.toJson(writer, settings.showPlayerPics)
		writer.name("showRadio")
		stringAdapter.toJson(writer, settings.showRadio)
		writer.name("showTV")
		stringAdapter.toJson(writer, settings.showTV)
		writer.name("themeColor")
		stringAdapter.toJson(writer, settings.themeColorValue)
		writer.name("timeZone")
		stringAdapter.toJson(writer, settings.timeZone)
		writer.name("updatedSince")
		stringAdapter.toJson(writer, settings.updatedSince)
		writer.name("versionCode")
		intAdapter.toJson(writer, settings.versionCode)
		writer.endObject()
	}
}
