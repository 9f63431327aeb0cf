/*
 * Shows the given teams' names, joined with commas, in a child text view, looking each team up in
 * the shared team cache.
 */
package com.pelrorex.schedules.library.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.ViewIds

class ByeTeamsView : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Ids with no cache entry are dropped before the names are looked up, so unknown ids leave no
     * empty slots between the commas. An empty or fully unknown list sets the text to an empty
     * string.
     */
    fun showByeTeams(teamIds: List<Int>) {
        val byeTeamsView = findViewById<TextView>(ViewIds.byeTeamsView)
        val knownTeamIds = teamIds.filter {
            ScheduleCache.getTeamCache().containsKey(it)
        }
        val names = knownTeamIds.map {
            ScheduleCache.getTeamCache()[it]?.nameModified ?: ""
        }
        byeTeamsView.text = names.joinToString(", ")
    }
}
