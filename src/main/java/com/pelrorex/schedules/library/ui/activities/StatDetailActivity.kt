/*
 * Reads a category name and an index from the intent extras that start/createIntent write. It
 * titles the toolbar with that category and draws the matching rows into a SingleStatTable.
 * onStatsUpdated runs once in onCreate, then again on each GameNotifier stats callback until
 * onDestroy unregisters the listener. Player-picture mode selects player stats, and otherwise team
 * stats are shown. Because adContainer is not overridden, the base class creates no banner, so
 * this activity attaches its own banner observer to adLayout.
 */
package com.pelrorex.schedules.library.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.ads.BannerAdManager
import com.pelrorex.schedules.library.notification.GameNotifier
import com.pelrorex.schedules.library.ui.stats.SingleStatTable
import com.pelrorex.schedules.library.ui.views.SportsToolbar
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

/**
 * Shows a single stat category's table, and redraws it from ScheduleCache whenever GameNotifier
 * reports updated stats.
 */
class StatDetailActivity : SportsActivity(), GameNotifier.StatsListener {

    override val coordinatorLayout: CoordinatorLayout? = null

    override val layoutResId: Int
        get() = R.layout.activity_stat_detail

    /**
     * The view is looked up again on each access rather than cached.
     */
    private val toolbar get() = findViewById<SportsToolbar>(ViewIds.sportsToolbar)

    /**
     * Without extras, this defaults to index 0 and an empty category.
     */
    private var statIndex = 0
    private var category = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val adLayout = findViewById<FrameLayout>(ViewIds.adLayout)
        lifecycle.addObserver(BannerAdManager.create(adLayout))

        statIndex = intent.getIntExtra("index", 0)
        category = if (intent.hasExtra("cat")) intent.getStringExtra("cat") else ""

        supportActionBar?.setTitle(this.category)

        // Draws once immediately; later redraws come only through the GameNotifier listener
        // registered next.
        onStatsUpdated()

        GameNotifier.addListener(this)
    }

    override fun onDestroy() {
        // Unregisters before teardown so no stats callback reaches a destroyed activity.
        GameNotifier.removeListener(this)
        super.onDestroy()
    }

    override fun onStatsUpdated() {
        // The player-pictures setting decides between per-player and per-team rows for the same
        // category and index.
        val stats = if (ScheduleCache.isPlayerPicsEnabled()) {
            ScheduleCache.getStats()?.playerStatsForCategory(category, statIndex)
        } else {
            ScheduleCache.getStats()?.teamStatsForCategory(category, statIndex)
        }
        // If getStats() returns null or no rows exist, the table keeps its current contents.
        // Otherwise it receives a new mutable copy.
        stats?.toMutableList()?.let { statData ->
            findViewById<SingleStatTable>(ViewIds.statsList)?.setPlayerStats(statData, statIndex)
        }
    }

    companion object {
        /**
         * Callers only need the category and index; the extra keys stay private to createIntent.
         */
        fun start(category: String, index: Int, context: Context) {
            context.startActivity(createIntent(category, index, context))
        }

        private fun createIntent(category: String, index: Int, context: Context): Intent {
            return Intent(context, StatDetailActivity::class.java).apply {
                putExtra("index", index)
                putExtra("cat", category)
            }
        }
    }
}
