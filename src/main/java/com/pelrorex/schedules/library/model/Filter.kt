/*
 * Holds the active game filter as a type plus an integer whose meaning depends on that type, and
 * the is… properties report which kind is active. save stores the filter through DataStore and
 * records the type name with Crashlytics.
 */
package com.pelrorex.schedules.library.model

import com.crashlytics.android.Crashlytics
import com.pelrorex.schedules.library.utils.DataStore
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Filter {
    enum class Type {
        None, Conference, Division, Team, Rankings, FavoriteTeams, AllLeagues, CollegeDivision
    }

    /**
     * This defaults to 0 with type None, and those are the values a freshly read Filter keeps when
     * its keys are absent.
     */
    var filterValue: Int = 0 // value id associated with the filter type
    var filterType: Type = Type.None

    val isConferenceFilter: Boolean
        get() = filterType == Type.Conference

    val isDivisionFilter: Boolean
        get() = filterType == Type.Division

    val isTeamFilter: Boolean
        get() = filterType == Type.Team

    val isRankingFilter: Boolean
        get() = filterType == Type.Rankings

    val isNoFilter: Boolean
        get() = filterType == Type.None

    val isFavoriteTeams: Boolean
        get() = filterType === Type.FavoriteTeams && !TeamFavorites.teamIds.isEmpty()

    val isCollegeDivisionFilter: Boolean
        get() = filterType == Type.CollegeDivision && filterValue >= 0 &&
                        filterValue < CollegeDivision.values().size

    val collegeDivision: CollegeDivision?
        get() = if (isCollegeDivisionFilter) CollegeDivision.values()[filterValue] else null

    override fun toString(): String {
        return "Filter{" +
                ", filterValue=" + filterValue +
                ", filterType=" + filterType +
                "}"
    }

    fun save() {
        DataStore.saveFilter(this)
        Crashlytics.setString("game_filter", filterType.name)
    }

    /**
     * This is always false when collegeDivision is null, because a non-null argument can never be
     * identical to null.
     */
    fun isCollegeDivisionFilter(division: CollegeDivision): Boolean {
        return division === collegeDivision
    }
}
