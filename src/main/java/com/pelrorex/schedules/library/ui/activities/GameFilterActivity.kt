/*
 * Shows a list of filter choices and turns the one the user taps into the shared game filter. The
 * tapped item's type or data sets the filter's type and value, then the filter is saved,
 * GameNotifier is told the change is done, and the screen closes through back navigation. The list
 * is a RecyclerView with a linear layout manager and a FilterItemDecoration, fed by a
 * GameFilterAdapter that reports taps back to this activity as its listener.
 */
package com.pelrorex.schedules.library.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.model.CollegeDivision
import com.pelrorex.schedules.library.model.Conference
import com.pelrorex.schedules.library.model.Division
import com.pelrorex.schedules.library.model.Filter
import com.pelrorex.schedules.library.model.Team
import com.pelrorex.schedules.library.notification.GameNotifier
import com.pelrorex.schedules.library.ui.FilterItem
import com.pelrorex.schedules.library.ui.decoration.FilterItemDecoration
import com.pelrorex.schedules.library.ui.gamefilter.GameFilterAdapter
import com.pelrorex.schedules.library.ui.views.SportsToolbar
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import kotlinx.android.synthetic.main.activity_game_filter.*

class GameFilterActivity : SportsActivity(), GameFilterAdapter.Listener {

    private lateinit var adapter: GameFilterAdapter

    override val layoutResId: Int = R.layout.activity_game_filter

    private val toolbar: SportsToolbar
        get() = sportsToolbar

    // Returns null, so this screen gives SportsActivity no coordinator layout.
    override val coordinatorLayout: CoordinatorLayout?
        get() = null

    override fun onItemClick(item: FilterItem) {
        val filter = ScheduleCache.getFilter()

        when (item.type) {
            // All, FavoriteTeams and Rankings carry no value of their own, so each sets the value
            // to 0, saves, notifies, closes and returns before the data checks below.
            FilterItem.Type.All -> {
                filter.filterType = Filter.Type.None
                filter.filterValue = 0
                filter.save()
                GameNotifier.notifyDone()
                onBackPressed()
                return
            }

            FilterItem.Type.FavoriteTeams -> {
                filter.filterType = Filter.Type.FavoriteTeams
                filter.filterValue = 0
                filter.save()
                GameNotifier.notifyDone()
                onBackPressed()
                return
            }

            FilterItem.Type.Rankings -> {
                filter.filterType = Filter.Type.Rankings
                filter.filterValue = 0
                filter.save()
                GameNotifier.notifyDone()
                onBackPressed()
                return
            }

            else -> {
                //no action
            }
        }

        // Any other item type is resolved by the class of its data. A CollegeDivision is stored by
        // its ordinal, while Team, Conference and Division are stored by their id, so the same
        // number means different things under different filter types.
        val data = item.data
        if (data is CollegeDivision) {
            filter.filterType = Filter.Type.CollegeDivision
            filter.filterValue = data.ordinal
        } else if (data is Team) {
            filter.filterType = Filter.Type.Team
            filter.filterValue = data.id
        } else if (data is Conference) {
            filter.filterType = Filter.Type.Conference
            filter.filterValue = data.id
        } else if (data is Division) {
            filter.filterType = Filter.Type.Division
            filter.filterValue = data.id
        }

        // When the data matches none of the four classes, the filter is saved with its previous
        // type and value.
        filter.save()
        GameNotifier.notifyDone()
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(R.string.filter_title))

        val layoutManager = LinearLayoutManager(this)
        filterList.layoutManager = layoutManager

        // This activity is both the context and the Listener that receives onItemClick.
        adapter = GameFilterAdapter(this, this)
        filterList.adapter = adapter
        filterList.addItemDecoration(FilterItemDecoration(this))
    }

    companion object {

        /**
         * The Intent carries no extras, because the choices come from the adapter and the result
         * goes back through the saved filter.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, GameFilterActivity::class.java))
        }
    }
}
