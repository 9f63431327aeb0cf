/*
 * Builds and shows the flat list of game filter choices in a RecyclerView. The list holds an All
 * entry, a FavoriteTeams entry when any favorite exists, a collapsible group of conferences each
 * followed by its divisions, and a collapsible group of teams. Which entries start selected and
 * which groups start expanded come from ScheduleCache.getFilter() at construction. Each
 * collapsible parent always holds its full child list, while items holds those children only when
 * the parent is expanded. The expand and select listeners receive this adapter.
 */
package com.pelrorex.schedules.library.ui.gamefilter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.model.Conference
import com.pelrorex.schedules.library.model.Division
import com.pelrorex.schedules.library.model.Filter
import com.pelrorex.schedules.library.model.Team
import com.pelrorex.schedules.library.model.TeamFavorites
import com.pelrorex.schedules.library.peristence.ConferenceStore
import com.pelrorex.schedules.library.peristence.TeamDataSource
import com.pelrorex.schedules.library.ui.CollapsibleFilterItem
import com.pelrorex.schedules.library.ui.FilterItem
import com.pelrorex.schedules.library.ui.views.FilterItemView
import com.pelrorex.schedules.library.utils.ThemeDrawables
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class GameFilterAdapter(private val context: Context, val listener: Listener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<FilterItem> = emptyList()
    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // View types are 1 for collapsible headers, 2 for blurbs and 0 for everything else;
        // onCreateViewHolder relies on these numbers.
        return when (item.type) {
            FilterItem.Type.Collapsible -> 1
            FilterItem.Type.Blurb -> 2
            else -> 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Types 0 and 1 share the FilterItemView layout; every other type gets the blurb layout in
        // a GroupViewHolder.
        return if (viewType == 0 || viewType == 1) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_filter_item, parent, false) as FilterItemView
            view.background = ThemeDrawables.menuItemDrawable
            FilterItemViewHolder(view, view)
        } else {
            GroupViewHolder(
                parent,
                LayoutInflater.from(parent.context).inflate(R.layout.view_filter_blurb, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
        val item = items[index]
        when (item.type) {
            FilterItem.Type.Blurb -> {
                // A blurb's root view is used directly as a TextView, so the root of
                // view_filter_blurb must be one or this cast throws.
                val textView = holder.itemView as TextView
                textView.text = item.label
                return
            }
            FilterItem.Type.Collapsible -> {
                val itemView = holder.itemView as? FilterItemView
                if (itemView != null) {
                    itemView.bind(item)
                    // The listener gets the view, this adapter, the item and the position it was
                    // bound at.
                    itemView.setOnClickListener(FilterExpandListener(itemView, this, item, index))
                }
                return
            }
            else -> {
                val filterItemView = holder.itemView as? FilterItemView
                if (filterItemView != null) {
                    filterItemView.bind(item)
                    // Only rows that are neither collapsible nor blurbs show a selected state.
                    filterItemView.isSelected = item.selected
                    filterItemView.setOnClickListener(FilterSelectListener(this, item))
                }
                return
            }
        }
    }

    interface Listener {
        fun onItemClick(item: FilterItem)
    }

    fun getItem(index: Int): FilterItem? {
        // Out-of-range indexes, such as -1 or items.size, give null instead of throwing.
        return if (index in 0 until items.size) items[index] else null
    }

    private fun addTeamFilters(items: MutableList<FilterItem>) {
        val label = context.getString(R.string.filter_teams)
        // The teams group starts expanded only when the current filter is a team filter.
        val teamFilter = ScheduleCache.getFilter().isTeamFilter
        val teamParent = CollapsibleFilterItem(label, teamFilter)
        items.add(teamParent)
        val teamChildren: MutableList<FilterItem> = ArrayList()
        // Passing false leaves out teams stored as temporary.
        val teams = TeamDataSource.getTeams(false)
        // selected team first, then favorites, then teams with alarms, then by name
        var comparator: Comparator<Team> = SelectedTeamComparator()
        comparator = FavoriteComparator(comparator)
        comparator = AlarmComparator(comparator)
        comparator = TeamNameComparator(comparator)
        // Every team goes into teamChildren, but it goes into the flat list only when the parent
        // starts expanded.
        teams.sortedWith(comparator).forEach { team: Team ->
            val selected = ScheduleCache.getFilter().isTeamFilter && ScheduleCache.getFilter().filterValue == team.id
            val teamItem = FilterItem(team, selected)
            teamChildren.add(teamItem)
            if (teamParent.isExpanded) {
                items.add(teamItem)
            }
        }
        // Set after the loop so that setChildren flags every child as isChild.
        teamParent.setChildren(teamChildren)
    }

    private fun addConferenceFilters(items: MutableList<FilterItem>) {
        val filter = ScheduleCache.getFilter()
        val label = context.getString(R.string.filter_confs)
        // The group starts expanded under a conference or division filter, unless the filter is
        // also a ranking filter.
        val conferenceFilter = filter.isConferenceFilter || filter.isDivisionFilter
        val conferenceParent = CollapsibleFilterItem(
            label, conferenceFilter && !filter.isRankingFilter
        )
        items.add(conferenceParent)
        val filterChildren: MutableList<FilterItem> = ArrayList()
        ConferenceStore.loadConferences().sortedWith(ConferenceComparator()).forEach { conference: Conference ->
            val selected = filter.isConferenceFilter && filter.filterValue == conference.id
            val item = FilterItem(conference, selected)
            filterChildren.add(item)
            if (conferenceParent.isExpanded) {
                items.add(item)
            }
            // Each conference's divisions, sorted by name, follow it directly in both the child
            // list and the flat list.
            ArrayList(conference.divisions).sortedWith(DivisionComparator<Division>()).forEach { division: Division ->
                    val divSelected = filter.isDivisionFilter && filter.filterValue == division.id
                    val divItem = FilterItem(division, divSelected)
                    filterChildren.add(divItem)
                    if (conferenceParent.isExpanded) {
                        items.add(divItem)
                    }
                }
        }
        conferenceParent.setChildren(filterChildren)
    }

    companion object {
        private const val TAG = "GameFilterAdapter"
    }

    init {
        // Runs after the items initializer above, so the list built here is not overwritten by
        // emptyList. Conferences are added before teams, which fixes their order on screen.
        val filter = ScheduleCache.getFilter()
        val items = mutableListOf<FilterItem>()
        // All is selected when no filter is set or the filter type is AllLeagues.
        items.add(
            FilterItem(
                FilterItem.Type.All, filter.isNoFilter || filter.filterType == Filter.Type.AllLeagues
            )
        )
        if (TeamFavorites.teamIds.isNotEmpty()) {
            items.add(FilterItem(FilterItem.Type.FavoriteTeams, filter.isFavoriteTeams))
        }
        addConferenceFilters(items)
        addTeamFilters(items)
        this.items = items
        notifyDataSetChanged()
    }
}
