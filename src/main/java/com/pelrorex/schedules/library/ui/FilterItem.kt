/*
 * One entry of the game filter list, built in one of two ways. It can wrap a model object and take
 * its type and label from the object's class. Or it can be built from a Type and get a fixed label
 * from string resources. selected and data are set only at construction, while callers such as
 * CollapsibleFilterItem can change label and isChild later.
 */
package com.pelrorex.schedules.library.ui

import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.model.CollegeDivision
import com.pelrorex.schedules.library.model.Conference
import com.pelrorex.schedules.library.model.Division
import com.pelrorex.schedules.library.model.League
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.model.Team
import com.pelrorex.schedules.library.utils.AppUtils
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

open class FilterItem {
    var type: Type? = null
        private set
    var label: String? = null
    var selected = false
        private set
    var isChild = false
    var data: Any? = null
        private set

    constructor(obj: Any, selected: Boolean) {
        this.data = obj
        this.selected = selected
        // The runtime class picks type and label; an object of any other class leaves both null. A
        // Team's label follows showLongTeamNames as read at construction time.
        if (obj is Team) {
            type = Type.Team
            label = if (Settings.get.showLongTeamNames) obj.fullName else obj.name
        } else if (obj is Conference) {
            type = Type.Conference
            label = obj.name
        } else if (obj is Division) {
            type = Type.Division
            label = obj.name
        } else if (obj is League) {
            type = Type.League
            label = obj.shortName
        } else if (obj is CollegeDivision) {
            type = Type.CollegeDivision
            label = obj.label
        }
    }

    constructor(type: Type, selected: Boolean) {
        this.type = type
        this.selected = selected
        // Only All, FavoriteTeams and Rankings get a label here; every other type keeps a null
        // label until a caller sets one.
        when (type) {
            Type.All -> label = AppUtils.getString(R.string.filter_all_games)
            Type.FavoriteTeams -> label = AppUtils.getString(R.string.filter_favorite_teams)
            // Uses the filter_cfp string when the cached polls report hasCFP, otherwise filter_ap.
            Type.Rankings -> label = if (ScheduleCache.getPolls().hasCFP) {
                AppUtils.getString(R.string.filter_cfp)
            } else {
                AppUtils.getString(R.string.filter_ap)
            }

            else -> {}
        }
    }

    enum class Type {
        All, League, Team, Conference, Division, Collapsible, FavoriteTeams, Rankings, Blurb, CollegeDivision
    }
}
