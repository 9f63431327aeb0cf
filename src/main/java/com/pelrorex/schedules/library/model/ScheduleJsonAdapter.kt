/*
 * Converts a Schedule to and from a JSON object holding five required keys, handing each key's
 * value to a Moshi adapter for that property's type. Reading accepts the keys in any order and
 * skips unknown ones. It rejects an explicit null at once and throws after the object closes if
 * any key never appeared. Writing emits the five keys in a fixed order and refuses a null
 * Schedule.
 */
package com.pelrorex.schedules.library.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ScheduleJsonAdapter(
	moshi: Moshi
) : JsonAdapter<Schedule>() {
	/**
	 * The position of each name here is the index selectName returns, so the 0 to 4 branches in
	 * fromJson must follow this order; reordering one side alone would store values in the wrong
	 * properties.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("league", "conferences", "divisions", "teams", "games")

	/**
	 * Each delegate adapter is looked up once from the given Moshi; the last argument names the
	 * property in Moshi's lookup errors.
	 */
	private val leagueAdapter: JsonAdapter<League> = moshi.adapter(League::class.java, emptySet(), "league")

	/**
	 * A parameterized type is needed because a class literal cannot carry the list's element type.
	 */
	private val listOfConferenceAdapter: JsonAdapter<List<Conference>> = moshi.adapter(Types.newParameterizedType(List::class.java, Conference::class.java), emptySet(), "conferences")

	private val listOfDivisionAdapter: JsonAdapter<List<Division>> = moshi.adapter(Types.newParameterizedType(List::class.java, Division::class.java), emptySet(), "divisions")

	private val listOfTeamAdapter: JsonAdapter<List<Team>> = moshi.adapter(Types.newParameterizedType(List::class.java, Team::class.java), emptySet(), "teams")

	private val listOfGameAdapter: JsonAdapter<List<Game>> = moshi.adapter(Types.newParameterizedType(List::class.java, Game::class.java), emptySet(), "games")

	override fun fromJson(reader: JsonReader): Schedule {
		// Each local stays null until its key is read, which is how a missing key is detected; a
		// key that appears twice keeps its last value.
		var league: League? = null
		var conferences: List<Conference>? = null
		var divisions: List<Division>? = null
		var teams: List<Team>? = null
		var games: List<Game>? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// A JSON null fails here with the current path, separately from a key that is
				// absent, which fails only after the loop.
				0 -> league = leagueAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'league' was null at ${reader.path}")
				1 -> conferences = listOfConferenceAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'conferences' was null at ${reader.path}")
				2 -> divisions = listOfDivisionAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'divisions' was null at ${reader.path}")
				3 -> teams = listOfTeamAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'teams' was null at ${reader.path}")
				4 -> games = listOfGameAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'games' was null at ${reader.path}")
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					// Skipping the value as well leaves the reader on the next name; skipping only
					// the name would make the loop read the value as a name.
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Absent keys are checked in argument order, so the first one missing is reported; for
		// example, an object with only "league" and "teams" fails on 'conferences'.
		return Schedule(
				league = league ?: throw JsonDataException("Required property 'league' missing at ${reader.path}"),
				conferences = conferences ?: throw JsonDataException("Required property 'conferences' missing at ${reader.path}"),
				divisions = divisions ?: throw JsonDataException("Required property 'divisions' missing at ${reader.path}"),
				teams = teams ?: throw JsonDataException("Required property 'teams' missing at ${reader.path}"),
				games = games ?: throw JsonDataException("Required property 'games' missing at ${reader.path}")
		)
	}

	override fun toJson(writer: JsonWriter, schedule: Schedule?) {
		if (schedule == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}

		// The Schedule's properties are passed to their adapters as they are, with null checks
		// only on the Schedule itself.
		writer.beginObject()
		writer.name("league")
		leagueAdapter.toJson(writer, schedule.league)
		writer.name("conferences")
		listOfConferenceAdapter.toJson(writer, schedule.conferences)
		writer.name("divisions")
		listOfDivisionAdapter.toJson(writer, schedule.divisions)
		writer.name("teams")
		listOfTeamAdapter.toJson(writer, schedule.teams)
		writer.name("games")
		listOfGameAdapter.toJson(writer, schedule.games)
		writer.endObject()
	}

	override fun toString(): String = "GeneratedJsonAdapter(Schedule)"
}
