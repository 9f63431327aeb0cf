/*
 * Keeps the set of favorite team ids in memory and in the preference store as one comma-separated
 * string. The set is loaded once, when the object is first used. Each add or remove then saves the
 * whole set, refreshes game notifications and logs the change.
 */
package com.pelrorex.schedules.library.model

import com.pelrorex.schedules.library.SportsApp
import com.pelrorex.schedules.library.notification.GameNotifier
import com.pelrorex.schedules.library.notification.GameNotifier2
import com.pelrorex.schedules.library.peristence.PreferenceStore
import com.pelrorex.schedules.library.utils.Analytics

object TeamFavorites {
    private const val KEY = "team_ids"
    var teamIds = mutableSetOf<Int>()
    init {
        teamIds = mutableSetOf()
        // saved as a comma-separated list of team ids
        val value = PreferenceStore.stringForKey(KEY)
    if (!value.isNullOrBlank()) {
        // Entries that are not integers are dropped and duplicates collapse; for example "3,x,7,3"
        // loads as {3, 7}.
        teamIds = value.split(",").mapNotNull {
            it.toIntOrNull()
        }.toMutableSet()
    }
    }

    /**
     * Runs after the set has changed, so the analytics call reports the new favorite state.
     */
    private fun afterUpdate(team: Team) {
        save()
        GameNotifier2.onChanged(SportsApp.app)
        GameNotifier.notifyLoaded()
        Analytics.logFavoriteTeam(team.fullName, isFavorite(team))
    }

    fun add(team: Team) {
        teamIds.add(team.id)
        afterUpdate(team)
    }

    /**
     * Returns null for an empty set, whereas save stores an empty string in that case.
     */
    fun getAllTeamIdsToString(): String? {
        if (teamIds.isNotEmpty()) {
            return teamIds.joinToString(",")
        }
        return null
    }

    fun isFavorite(team: Team): Boolean {
        return isFavorite(team.id)
    }

    fun isFavorite(teamId: Int): Boolean {
        return teamIds.contains(teamId)
    }

    fun remove(team: Team) {
        teamIds.remove(team.id)
        afterUpdate(team)
    }

    fun save() {
        PreferenceStore.putString(KEY, teamIds.joinToString(","))
    }

    fun toggle(team: Team) {
        if (isFavorite(team)) {
            remove(team)
        } else {
            add(team)
        }
    }
}
