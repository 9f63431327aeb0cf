/*
 * Brings local schedule data up to date at startup and reports progress text to an optional
 * listener. On a one-time reset, or when no league is stored, initialize wipes every table and
 * reseeds it from the bundled league JSON. It then prunes other leagues' games and fetches an app
 * update when one is due and the device is connected. Finally it refreshes alarms, favorites,
 * settings and stats. The network call runs inside runBlocking, so initialize blocks its calling
 * thread until the request ends.
 */
package com.pelrorex.schedules.library.global

import android.preference.PreferenceManager
import android.util.Log

import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.SportsApp
import com.pelrorex.schedules.library.model.Schedule
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.model.TeamFavorites
import com.pelrorex.schedules.library.network.ApiClient
import com.pelrorex.schedules.library.notification.GameNotifier2
import com.pelrorex.schedules.library.peristence.ConferenceStore
import com.pelrorex.schedules.library.peristence.DivisionDataSource
import com.pelrorex.schedules.library.peristence.GameDataSource
import com.pelrorex.schedules.library.peristence.LeagueDataSource
import com.pelrorex.schedules.library.peristence.TeamDataSource
import com.pelrorex.schedules.library.utils.Analytics
import com.pelrorex.schedules.library.utils.ConnectivityHelper
import com.pelrorex.schedules.library.utils.JsonMoshi
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

import kotlinx.coroutines.runBlocking

import okio.Okio

import org.joda.time.LocalDate

object InitializationTask {

    enum class Result {
        Ok, OkUpdated, Error
    }

    interface ProgressListener {

        fun onProgress(message: String)
    }

    /**
     * do the following tasks:
     * 1 - initialize app for fresh install or after a one-time reset
     * 2 - fetch app update, update caches
     */
    fun initialize(listener: ProgressListener? = null): Result {
        Log.i("InitializationTask", "InitializationTask started")

        val league = LeagueDataSource.getLeague()

        // Captured before isFirstLoad is cleared at the end, so the favorite-team step below still
        // sees a first launch.
        val firstLaunch = Settings.get.isFirstLoad
        if (firstLaunch) {
            Analytics.logFirstOpen("google")
        }

        var message = if (firstLaunch) {
            "Initializing the app,\nthis may take a few moments.\n\n"
        } else {
            ""
        }

        var havePendingUpdate = ScheduleCache.isAppUpdateDue(60)

        // resetPreferencesOnce is evaluated first, so its one-time flag is consumed even when the
        // league is also missing.
        if (resetPreferencesOnce() || league == null) {
            LeagueDataSource.deleteAllLeagues()
            TeamDataSource.clearTeams()
            GameDataSource.deleteAllGames()
            ConferenceStore.deleteAll()
            DivisionDataSource.deleteAllDivisions()

            listener?.onProgress(message + "...updating teams...")
            val moshi = JsonMoshi.moshi
            val adapter = moshi.adapter(Schedule::class.java)
            val source = SportsApp.app.resources.openRawResource(R.raw.league)
            // If the JSON parses to null, nothing is saved, yet havePendingUpdate is still forced
            // true below.
            Okio.buffer(Okio.source(source)).use { adapter.fromJson(it) }?.also { schedule ->
                LeagueDataSource.saveLeagues(listOf(schedule.league))
                ConferenceStore.replace(schedule.conferences)
                DivisionDataSource.saveDivisions(schedule.divisions)
                TeamDataSource.replaceTeams(schedule.teams)

                listener?.onProgress(message + "...updating games...")
                GameDataSource.saveGames(schedule.games)
            }
            // A reseeded database always asks for an app update, provided the device is connected.
            havePendingUpdate = true
        }

        val currentLeague = ScheduleCache.getCurrentLeague()
        // Drops games of every league except the current one.
        GameDataSource.deleteGamesExceptLeague(currentLeague.id)
        // Example: with no update due, scores are still fetched once the league's postSeasonStart
        // date is before today.
        val canUpdateScores = havePendingUpdate || currentLeague.postSeasonStart.isBefore(LocalDate())
        var result = Result.Ok
        if (canUpdateScores && ConnectivityHelper.isConnected) {
            // isFirstLoad is still true here on a first launch, since it is only cleared further
            // down.
            listener?.onProgress(if (Settings.get.isFirstLoad) message + "...updating scores..." else "...updating games...")
            runBlocking {
                try {
                    val response = ApiClient.getAppUpdate().await()
                    ScheduleCache.handleAppUpdateResponse(response)
                    result = Result.OkUpdated
                } catch (e: Throwable) {
                    ConnectivityHelper.logError("InitializationTask", "app update initialization task, since: ${Settings.get.updatedSince}", e)
                }
            }
        }

        ScheduleCache.refreshAlarms()

        if (firstLaunch) {
            val favoriteTeam = ScheduleCache.getFavoriteTeam()
            if (favoriteTeam != null) {
                TeamFavorites.add(favoriteTeam)
            }
        }

        Settings.get.isFirstLoad = false
        Settings.save()

        GameNotifier2.scheduleAlarms(SportsApp.app)
        ScheduleCache.refreshStatsIfDue()

        return result
    }

    /**
     * return true the first time it runs, after resetting updatedSince
     */
    private fun resetPreferencesOnce(): Boolean {

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SportsApp.app)

        val resetId = "reset-2019-03-22"
        // The key defaults to true, so a fresh install also takes the reset path once; after that
        // it reads false.
        if (sharedPreferences.getBoolean(resetId, true)) {
            val editor = sharedPreferences.edit()
            editor.putBoolean(resetId, false)
            editor.apply()

            // Rewinds Settings.get.updatedSince to a fixed timestamp; it is not saved here but by
            // Settings.save() near the end of initialize.
            Settings.get.updatedSince = "2019-06-22 06:00:00"

            return true
        }
        return false
    }
}
