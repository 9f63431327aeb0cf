/*
 * Reads and writes app data stored in PersistenceStore as Moshi JSON. Filter, polls, settings and
 * stats data are keyed by their class, while the standings list uses the string key "standings".
 * Save methods are synchronized on the object, so concurrent saves run one at a time. The getters
 * are not synchronized.
 */
package com.pelrorex.schedules.library.utils

import com.pelrorex.schedules.library.model.Filter
import com.pelrorex.schedules.library.model.Polls
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.model.Standings
import com.pelrorex.schedules.library.network.responses.StatsData
import com.pelrorex.schedules.library.peristence.PersistenceStore
import com.squareup.moshi.Types

object DataStore {

    val filter: Filter?
        get() {
            return PersistenceStore.get(Filter::class.java)
        }

    val polls: Polls?
        get() {
            return PersistenceStore.get(Polls::class.java)
        }

    val settings: Settings?
        get() {
            return PersistenceStore.get(Settings::class.java)
        }

    val standings: List<Standings>?
        get() {
            val standingsJson = PersistenceStore.get("standings")
            // If no standings JSON is stored, the getter returns null rather than an empty list.
            if (standingsJson != null) {
                // newParameterizedType builds List<Standings> so Moshi knows the element type,
                // which a bare List class would not carry.
                val standingsType = Types.newParameterizedType(
                        MutableList::class.java, Standings::class.java)
                return JsonMoshi.moshi.adapter<List<Standings>>(standingsType).fromJson(standingsJson)
            }
            return null
        }

    val statsData: StatsData?
        get() {
            return PersistenceStore.get(StatsData::class.java)
        }

    @Synchronized
    fun saveFilter(filter: Filter) {
        // The whole object is serialized on every save and then written under its class key.
        val json = JsonMoshi.moshi.adapter(Filter::class.java).toJson(filter)
        putJson(Filter::class.java, json)
    }

    @Synchronized
    fun savePolls(polls: Polls) {
        val json = JsonMoshi.moshi.adapter(Polls::class.java).toJson(polls)
        putJson(Polls::class.java, json)
    }

    @Synchronized
    fun saveSettings(settings: Settings) {
        val json = JsonMoshi.moshi.adapter(Settings::class.java).toJson(settings)
        putJson(Settings::class.java, json)
    }

    @Synchronized
    fun saveStandings(standings: List<Standings>) {
        // This must build the same parameterized type the standings getter uses, or stored JSON
        // would not parse back into Standings.
        val type = Types.newParameterizedType(
                MutableList::class.java, Standings::class.java)
        val json = JsonMoshi.moshi.adapter<List<Standings>>(type).toJson(standings)
        // The string key must match the one the standings getter reads.
        PersistenceStore.put("standings", json)
    }

    @Synchronized
    fun saveStatsData(statsData: StatsData) {
        val json = JsonMoshi.moshi.adapter(StatsData::class.java).toJson(statsData)
        putJson(StatsData::class.java, json)
    }

    private fun putJson(aClass: Class<*>, json: String) {
        PersistenceStore.put(aClass, json)
    }
}
