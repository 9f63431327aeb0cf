/*
 * Shows one game in a tabbed pager under a header and toolbar bound to that game, keeping it
 * current while the screen is visible. onCreate loads the game by the id that the Launcher put in
 * the intent, or closes the screen if no such game is stored. Between onResume and onPause a timer
 * calls fetchGame every 15 seconds and the activity listens to GameNotifier. Games pushed through
 * onGame replace the shown one and rebind the views.
 */
package com.pelrorex.schedules.library.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.crashlytics.android.Crashlytics
import com.google.android.material.tabs.TabLayout
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.model.Game
import com.pelrorex.schedules.library.model.InfoItem
import com.pelrorex.schedules.library.network.ApiClient
import com.pelrorex.schedules.library.network.ApiLifecycleScope
import com.pelrorex.schedules.library.notification.GameNotifier
import com.pelrorex.schedules.library.peristence.GameDataSource
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.ui.fragments.gameplays.ScoresFragment
import com.pelrorex.schedules.library.ui.fragments.gameplays.PlaysFragment
import com.pelrorex.schedules.library.ui.fragments.gameplays.MatchupFragment
import com.pelrorex.schedules.library.ui.fragments.gameplays.GameStatsFragment
import com.pelrorex.schedules.library.ui.fragments.gameplays.PlayerStatsFragment
import com.pelrorex.schedules.library.ui.gamefilter.SportsStatePagerAdapter
import com.pelrorex.schedules.library.ui.views.FootballFieldView
import com.pelrorex.schedules.library.ui.views.GameHeaderView
import com.pelrorex.schedules.library.ui.views.SportsToolbar
import com.pelrorex.schedules.library.utils.Analytics
import com.pelrorex.schedules.library.utils.ConnectivityHelper
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import java.util.Timer
import kotlin.concurrent.fixedRateTimer
import kotlinx.android.synthetic.main.activity_game.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GameActivity : SportsActivity(), GameNotifier.GameListener {

    private val layoutId: Int
        get() = R.layout.activity_game

    override val adContainer: ViewGroup
        get() = findViewById(ViewIds.adLayout)

    override val layoutResId: Int
        get() = layoutId

    /**
     * Each of these getters calls findViewById on every access instead of caching the view.
     */
    override val coordinatorLayout: CoordinatorLayout
        get() {
            return findViewById(ViewIds.coordinatorLayout)
        }

    private val headerView: GameHeaderView
        get() {
            return findViewById(ViewIds.gameHeaderView)
        }

    lateinit var game: Game
    /**
     * Set on every resume so the first timer tick after a resume fetches even a finished game;
     * fetchGame clears it.
     */
    private var shouldFetch = true

    // Background
    private val lifecycleScope = ApiLifecycleScope()
    private var fetchJob: Job? = null
    private var refreshTimer: Timer? = null

    private val toolbar: SportsToolbar
        get() = findViewById(ViewIds.sportsToolbar)

    private lateinit var pagerAdapter: GamePagerAdapter
    private var fieldView: FootballFieldView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(lifecycleScope)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""

        // The key must match the one the Launcher writes; a missing extra gives id 0.
        val gid = intent.getIntExtra("gid", 0)
        Crashlytics.log("Opened Game $gid")

        val g = GameDataSource.getGameById(gid)
        if (g != null) {
            game = g
            bindGameViews()
        } else {
            // Returning here skips the pager setup and analytics for an unknown id.
            finish()
            return
        }

        pagerAdapter = GamePagerAdapter()
        viewPager.adapter = pagerAdapter
        viewPager.offscreenPageLimit = 2

        tabLayout.setupWithViewPager(viewPager)
        // getCount is fixed at 5, so the tabs always scroll.
        if (pagerAdapter.count > 3) {
            tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        }
        tabLayout.addOnTabSelectedListener(GameTabListener(this))

        // Open on the boxscore tab, or on the plays tab while a started game has plays
        val tabIndex = when {
            // The cases are checked in order, so a cancelled game opens on the preview even when
            // it also counts as complete. With 5 tabs, count - 2 is 3, the stats tab.
            game.isCancelledOrPostponed -> 0
            game.isComplete -> pagerAdapter.count - 2
            game.hasStarted && game.availablePlays -> 1
            game.hasStarted && game.availableBoxscore -> pagerAdapter.count - 2
            else -> 0
        }
        viewPager.setCurrentItem(tabIndex)

        InfoItem.showIfNeeded(listOf(InfoItem.GameTeam), this)
        Analytics.logGameView(game)
    }

    override fun onPause() {
        // Stops background fetches while the screen is not in front; onResume starts a new timer.
        refreshTimer?.cancel()
        GameNotifier.removeListener(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        GameNotifier.addListener(this)
        shouldFetch = true

        // Cancelling first keeps a single timer when resume runs again without a pause in between.
        refreshTimer?.cancel()
        // Non-daemon timer that first runs after 500 ms and then every 15 s, so fetchGame runs on
        // the timer's thread, not the main thread.
        refreshTimer = fixedRateTimer("game", false, 500L, 15 * 1000L) { fetchGame() }
    }

    private fun bindGameViews() {
        toolbar.bind(game)
        headerView.bindGame(game)
        fieldView?.visibility = View.GONE
    }

    /**
     * True only for a game that is not complete or cancelled and whose start minus five minutes is
     * past. For a 19:05 start, polling begins at 19:00. A null result from minusMinutes counts as
     * not started.
     */
    private fun needsRefresh(): Boolean {
        return when {
            game.isCompleteOrCancelled -> false
            game.start.minusMinutes(5)?.isBeforeNow ?: false -> true
            else -> false
        }
    }

    override fun onGame(game: Game) {
        // Updates for other games are ignored.
        if (game.id != this.game.id) return

        this.game = game
        bindGameViews()
    }

    fun fetchGame() {
        // With no connection, the tick does nothing and shouldFetch keeps its value, so a later
        // tick retries.
        if (!ConnectivityHelper.checkConnectionOrNotify()) return

        if (shouldFetch || needsRefresh()) {
            shouldFetch = false

            // Cancelling the previous job keeps at most one request running for this screen.
            fetchJob?.cancel()
            fetchJob = lifecycleScope.launch {
                // The toolbar animation is touched on the main thread, because this code is
                // reached from the timer thread.
                withContext(Dispatchers.Main) {
                    toolbar.startSyncAnimation()
                }
                try {
                    // The inner catch logs every failure instead of rethrowing it. Either way, the
                    // finally block stops the animation.
                    try {
                        val response = ApiClient.getGame(game.id).await()
                        // The response goes to ScheduleCache. This method never assigns game
                        // itself; the field changes only in onCreate and onGame.
                        ScheduleCache.handleGameResponse(response)
                    } catch (e: Throwable) {
                        ConnectivityHelper.logError("GameActivity", "GameActivity, fetchGames failed for ${game.id}", e)
                    }
                } finally {
                    withContext(Dispatchers.Main) {
                        toolbar.stopSyncAnimation()
                    }
                }
            }
        }
    }

    companion object Launcher {
        fun launch(gameId: Int, context: Context) {
            val intent = Intent(context, GameActivity::class.java)
            intent.putExtra("gid", gameId)
            context.startActivity(intent)
        }
    }

    inner class GamePagerAdapter : SportsStatePagerAdapter(supportFragmentManager) {
        /**
         * Positions 0 to 4. Position 4 falls to the else branches here and in getPageTitle, so
         * both when blocks must keep the same order.
         */
        override fun getCount(): Int = 5

        override fun getItem(position: Int): Fragment = when (position) {
            // Each fragment gets the game as it is when the pager first creates that page.
            0 -> MatchupFragment.newInstance(game)
            1 -> PlaysFragment.newInstance(game)
            2 -> ScoresFragment.newInstance(game)
            3 -> GameStatsFragment.newInstance(game)
            else -> PlayerStatsFragment.newInstance(game)
        }

        override fun getPageTitle(position: Int): CharSequence = when (position) {
            0 -> getString(R.string.game_tab_preview)
            1 -> getString(R.string.game_tab_plays)
            2 -> getString(R.string.game_tab_scores_mlb)
            3 -> getString(R.string.game_tab_stats)
            else -> getString(R.string.game_tab_player_stats)
        }
    }
}
