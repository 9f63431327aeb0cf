/*
 * Keeps app-wide schedule state in one singleton: the league, teams, game dates and weeks, alarm
 * ids, stats, polls, standings and settings, each loaded lazily from the data sources or
 * DataStore. Stale flags set by the mark methods make the next getter reload from storage instead
 * of returning the held copy. The handle methods check Retrofit responses with isResponseValid,
 * write the results to the data sources and DataStore, and fire GameNotifier events, and some of
 * that work runs on newly launched coroutines. refreshAlarms reconciles stored alarms with game
 * state and expands team alarms into per-game alarms.
 */
package com.pelrorex.schedules.library

import android.util.Log

import androidx.collection.SparseArrayCompat

import com.pelrorex.schedules.library.ads.AdCoordinator
import com.pelrorex.schedules.library.format.isAfterOrEqual
import com.pelrorex.schedules.library.format.isBeforeOrEqual
import com.pelrorex.schedules.library.model.Alarm
import com.pelrorex.schedules.library.model.Filter
import com.pelrorex.schedules.library.model.Game
import com.pelrorex.schedules.library.model.League
import com.pelrorex.schedules.library.model.Polls
import com.pelrorex.schedules.library.model.Rank
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.model.Standings
import com.pelrorex.schedules.library.model.Team
import com.pelrorex.schedules.library.model.Waterfall
import com.pelrorex.schedules.library.model.Week
import com.pelrorex.schedules.library.model.alarm
import com.pelrorex.schedules.library.network.ApiClient
import com.pelrorex.schedules.library.network.responses.AbstractRecordsResponse
import com.pelrorex.schedules.library.network.responses.AppUpdateResponse
import com.pelrorex.schedules.library.network.responses.LiveUpdateResponse
import com.pelrorex.schedules.library.network.responses.StatsData
import com.pelrorex.schedules.library.notification.GameNotifier
import com.pelrorex.schedules.library.notification.GameNotifier2
import com.pelrorex.schedules.library.peristence.AlarmRepository
import com.pelrorex.schedules.library.peristence.GameDataSource
import com.pelrorex.schedules.library.peristence.LeagueDataSource
import com.pelrorex.schedules.library.peristence.TeamDataSource
import com.pelrorex.schedules.library.utils.ConnectivityHelper
import com.pelrorex.schedules.library.utils.DataStore
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

import java.util.ArrayList
import java.util.concurrent.ConcurrentLinkedQueue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.joda.time.DateTime
import org.joda.time.LocalDate

import retrofit2.Response

object ScheduleCache {
    /**
     * Strips one leading underscore if there is one, and otherwise keeps the literal as it is;
     * getFavoriteTeam looks the team up by this short name.
     */
    private val teamCode =
        "lad".let {
            if (it.startsWith("_")) {
                it.substring(1) //drop a leading underscore
            } else {
                it
            }
        }
    /**
     * Read once when the object is first used; if DataStore has nothing stored, a default Filter
     * is used.
     */
    private var filter = DataStore.filter ?: Filter()

    /**
     * May stay null until a stats response arrives; refreshStatsIfDue treats null as due.
     */
    private var stats = DataStore.statsData
    private var settings = DataStore.settings ?: Settings()
    private var polls = DataStore.polls ?: Polls()
    private var standings = DataStore.standings
    private var currentLeague: League? = null

    /**
     * Set to true by markAlarmsStale.
     */
    private var alarmsStale: Boolean = true
    /**
     * Null until the first successful app update, which makes isAppUpdateDue return true.
     */
    private var lastAppUpdate: DateTime? = null
    private var lastStatsUpdate: DateTime? = null

    private var teamsStale: Boolean = true
    /**
     * Starts false, but the date getters still load when their lists are empty, so the first
     * access reads from GameDataSource.
     */
    private var datesStale: Boolean = false
    private var alarmIdsStale: Boolean = true
    private var playerPicsEnabled: Boolean = true

    /**
     * Guards the rebuild of teamCache; callers get the same SparseArrayCompat after the lock is
     * released.
     */
    private val lock = Any()
    private val teamCache: SparseArrayCompat<Team> = SparseArrayCompat()
    private var favoriteTeam: Team? = null
    /**
     * Replaced with a new queue on reload, so a caller holding an old reference keeps the old ids.
     */
    private var alarmIds = ConcurrentLinkedQueue<String>()
    private var gameDates: List<LocalDate> = ArrayList()
    private var weeks: List<Week> = ArrayList()

    private var upgradeAvailable: Boolean = false

    private val subscribed: Boolean get() = LeagueDataSource.hasLeagues()

    //evaluated from the stored alarm ids
    private val hasTeamAlarms: Boolean get() = getAlarmIds().any { it.startsWith("team_") }

    private val currentGameDates: List<LocalDate>
        get() {
            // An empty list also triggers a reload, so a season with no dates queries
            // GameDataSource on every access.
            if (datesStale || gameDates.isEmpty()) {
                reloadDates()
            }
            return gameDates
        }

    private val currentWeeks: List<Week>
        get() {
            if (datesStale || weeks.isEmpty()) {
                reloadDates()
            }
            return weeks
        }

    /**
     * Reloads dates and weeks together so the two lists come from the same read of GameDataSource.
     */
    private fun reloadDates() {
        gameDates = GameDataSource.getGameDates()
        weeks = GameDataSource.getWeeks()
        datesStale = false
    }

    fun markTeamsStale() {
        teamsStale = true
    }

    /**
     * A game alarm is kept only while its game is incomplete and started less than two days ago;
     * otherwise it is removed. The notifier is updated in both cases. A team alarm creates a game
     * alarm, with settings copied by updateFrom, for each upcoming game that is not complete,
     * cancelled or postponed and has no alarm yet. Games are taken from yesterday onward over the
     * window set by Alarm.DAYS_TO_SET_TEAM_GAME_ALARMS. An alarm on any other type is removed.
     */
    fun refreshAlarms() {
        val alarms = AlarmRepository.getAlarms()
        val start = LocalDate.now().minusDays(1)
        for (alarm in alarms) {
            when (val alarmable = alarm.alarmable) {
                is Game -> {
                    if (!alarmable.isComplete) {
                        if (alarmable.start.plusDays(2).isBeforeNow) alarm.remove() else {
                            //game still active
                            alarm.save()
                        }
                    } else {
                        alarm.remove()
                    }
                    GameNotifier2.updateGameAlarm(alarmable)
                }
                is Team -> {
                    val games = GameDataSource.getTeamGamesInRange(alarmable, start, Alarm.DAYS_TO_SET_TEAM_GAME_ALARMS)
                    for (game in games) {
                        if (!game.isComplete && !game.isCancelledOrPostponed && game.alarm == null) {
                            //has a team alarm but no game alarm, insert one
                            val gameAlarm = Alarm(game)
                            gameAlarm.updateFrom(alarm)
                            gameAlarm.save()
                            GameNotifier2.updateGameAlarm(game)
                        }
                    }
                }
                else -> {
                    alarm.remove()
                }
            }
        }
        // The id cache is marked stale only if there were alarms, because an empty list means
        // nothing could have been saved or removed.
        if (alarms.isNotEmpty()) {
            alarmIdsStale = true
        }
    }

    fun setStats(v: StatsData) {
        stats = v
    }

    fun getAlarmIds(): ConcurrentLinkedQueue<String> {
        // Reads from AlarmRepository only after markAlarmIdsStale or refreshAlarms, and on the
        // first call.
        if (alarmIdsStale) {
            alarmIds = ConcurrentLinkedQueue(AlarmRepository.getAlarmIds())
            alarmIdsStale = false
        }
        return alarmIds
    }

    /**
     * Dates after the last week's end return the last week's name, and dates at or before the
     * first week's start return the first week's name. Other dates go to the first week whose end
     * plus one day is after the date. Before 5 a.m., the day after a week ends still counts as
     * that week. For example, if a week ends on a Sunday, a Monday date checked at 3 a.m. returns
     * that week, but checked at 9 a.m. it falls through to the next week.
     */
    fun getWeekName(date: LocalDate): String {
        if (currentWeeks.isEmpty()) {
            return "Week 1"
        }
        if (currentWeeks.last().end.isBeforeOrEqual(date)) {
            return currentWeeks.last().name!!
        }
        if (currentWeeks.first().start.isAfterOrEqual(date)) {
            return currentWeeks[0].name!!
        }
        val weekhour24 = DateTime.now().hourOfDay
        // The last week needs no check, because every date that reaches the loop and passes the
        // earlier weeks falls back to it below.
        for (i in 0 until currentWeeks.size - 1) { //don't bother checking the last one
            val w: Week = currentWeeks[i]
            val startOfNextWeek = w.end.plusDays(1)
            if (date.isBefore(startOfNextWeek) ||
                date.isEqual(startOfNextWeek) && weekhour24 < 5
            ) {
                return w.name!!
            }
        }

        //return last week
        return currentWeeks.last().name!!
    }

    val leagueId: Int
        get() = getCurrentLeague().id

    /**
     * Cached until getTeamCache rebuilds and clears it, after which the next call reads
     * TeamDataSource again.
     */
    fun getFavoriteTeam(): Team? {
        if (favoriteTeam == null) {
            favoriteTeam = TeamDataSource.getTeamByShortName(teamCode)
        }
        return favoriteTeam
    }

    val isDarkTheme: Boolean
        get() = settings.darkTheme

    fun getFilter(): Filter {
        return filter
    }

    fun getFirstDate(): LocalDate {
        // first() and last() throw on an empty list, so callers need at least one game date
        // loaded.
        return currentGameDates.first()
    }

    fun getLastDate(): LocalDate {
        return currentGameDates.last()
    }

    val menuIcon: Int
        get() = R.drawable.menu_baseball
    val isLeagueMissing: Boolean
        get() = (currentLeague ?: LeagueDataSource.getLeague()) == null

    val sportType: String?
        get() = currentLeague?.sport

    val inningLabel: String
        get() = "Inning"

    fun getPolls(): Polls {
        return polls
    }

    val defaultCount: Int
        get() = 9

    fun getSettings(): Settings {
        return settings
    }

    fun isPlayerPicsEnabled(): Boolean {
        return playerPicsEnabled
    }

    val isUpgradeAvailable: Boolean
        get() = upgradeAvailable

    val sportName: String
        get() = getCurrentLeague().sport.capitalize()

    fun getStandings(): List<Standings>? {
        return standings
    }

    fun getStats(): StatsData? {
        return stats
    }

    fun getTeamCache(): SparseArrayCompat<Team> {
        synchronized(lock) {
            // Rebuilds when the cache is empty or after markTeamsStale. It clears favoriteTeam so
            // that object is fetched again and matches the newly loaded teams.
            if (teamCache.isEmpty() || teamsStale) {
                teamCache.clear()
                for (team in TeamDataSource.getTeams(true)) {
                    // Entries are keyed by team id, and the !! requires every team loaded from
                    // storage to have one.
                    teamCache.put(team.id!!, team)
                }
                teamsStale = false
                favoriteTeam = null
            }
        }
        return teamCache
    }

    fun getTeamCode(): String {
        return teamCode
    }

    val isSubscribed: Boolean
        get() = subscribed

    fun markAlarmIdsStale() {
        alarmIdsStale = true
    }

    fun markDatesStale() {
        datesStale = true
    }

    fun markAlarmsStale() {
        alarmsStale = true
    }

    fun setPlayerPicsEnabled(v: Boolean) {
        playerPicsEnabled = v
    }

    fun refreshStatsIfDue() {
        // Fetches only when no stats are held or the last update is more than 60 minutes old, and
        // only if ConnectivityHelper reports a connection. Errors are logged, not rethrown.
        if ((stats == null || isStatsDue(60)) && ConnectivityHelper.checkConnectionOrNotify()) {
            CoroutineScope(ConnectivityHelper.ioContext).launch {
                try {
                    val response = ApiClient.getStats().await()
                    handleStatsResponse(response)
                } catch (t: Throwable) {
                    ConnectivityHelper.logError("Sports", "fetchStats", t)
                }
            }
        }
    }

    /**
     * The timestamp is set right away, while postProcess, the notification and the save run later
     * on Dispatchers.Default. The new stats are set before the notification so that listeners read
     * the processed data.
     */
    fun handleStatsResponse(response: Response<out StatsData?>) {
        if (!isResponseValid(response, "StatsData")) {
            return
        }
        response.body()?.let { stats ->
            CoroutineScope(Dispatchers.Default).launch { //process in the background
                val processed = stats.postProcess()
                setStats(processed)
                GameNotifier.notifyStatsUpdated()
                DataStore.saveStatsData(processed)
            }
            lastStatsUpdate = DateTime.now()
        }
    }

    /**
     * Steps forward one day at a time until it reaches a stored game date or the last date. With
     * game dates Apr 1 and Apr 4, a date of Apr 2 checks Apr 2 and Apr 3, then stops at Apr 4 and
     * returns it. A date on or after the last game date returns the last date.
     */
    fun getNextAvailableDate(date: LocalDate): LocalDate {
        var checkDate = date
        val lastDate = getLastDate()
        if (date.isAfterOrEqual(lastDate)) {
            return lastDate
        }
        while (lastDate.isAfter(checkDate)) {
            if (currentGameDates.contains(checkDate)) {
                return checkDate
            }
            checkDate = checkDate.plusDays(1)
        }
        return checkDate
    }

    /**
     * Records and series records are maps keyed by team id. Series records reuse teams already
     * updated in this pass, and the LinkedHashMap keyed by id means each team is written once in
     * replaceTeams. Ids with no cached team are skipped. Nothing is saved or notified if no team
     * matched.
     */
    private fun handleRecordsResponse(response: Response<out AbstractRecordsResponse?>) {
        if (!isResponseValid(response, "RecordsResponse")) {
            return
        }
        response.body()?.let { recordsResponse ->
            val records = recordsResponse.records
            if (records != null && records.isNotEmpty()) {
                CoroutineScope(Dispatchers.Default).launch {
                    //wait before applying the team records
                    delay(2000)
                    val updatedTeams: MutableMap<Int?, Team> = LinkedHashMap()
                    recordsResponse.records?.forEach { (k, v) ->
                        val team: Team? = getTeamCache().get(k)
                        if (team != null) {
                            team.record = v
                            updatedTeams[team.id] = team
                        }
                    }
                    recordsResponse.seriesRecords?.forEach { (k, v) ->
                        val team: Team? = updatedTeams[k] ?: getTeamCache().get(k)
                        if (team != null) {
                            team.seriesRecords = v
                            updatedTeams[team.id] = team
                        }
                    }
                    if (updatedTeams.isNotEmpty()) {
                        TeamDataSource.replaceTeams(updatedTeams.values.toList())
                        GameNotifier.notifyLoaded()
                    }
                }
            }
        }
    }

    /**
     * Mirror of getNextAvailableDate: it steps back one day at a time to the nearest game date,
     * stopping at the first date. A date on or before the first game date returns the first date.
     */
    fun getPreviousAvailableDate(date: LocalDate): LocalDate {
        var checkDate = date
        val firstDate = getFirstDate()
        if (checkDate.isBeforeOrEqual(firstDate)) {
            return firstDate
        }
        while (firstDate.isBefore(checkDate)) {
            if (currentGameDates.contains(checkDate)) {
                return checkDate
            }
            checkDate = checkDate.minusDays(1)
        }
        return checkDate
    }

    fun isAppUpdateDue(minutes: Int): Boolean {
        // True when there is no previous update or the last one is more than the given minutes
        // ago. With minutes = 60 and a last update 30 minutes ago, the result is false.
        return lastAppUpdate?.isBefore(DateTime.now().minusMinutes(minutes)) ?: true
    }

    fun hasAlarm(alarmId: String): Boolean {
        return getAlarmIds().contains(alarmId)
    }

    /**
     * Notifies before saving, so listeners see the new standings in memory even if the DataStore
     * write is still pending.
     */
    fun setStandings(standings: List<Standings>) {
        this.standings = standings
        GameNotifier.notifySyncDone()
        DataStore.saveStandings(standings)
    }

    fun getPlayerPhotoUrl(externalId: String): Pair<String, Double>? {
        return if (Settings.get.showPlayerPics) Pair(
            "http://mlb.mlb.com/mlb/images/players/head_shot/${externalId}.jpg",
            0.665
        ) else null
    }

    fun isStatsDue(minutes: Int): Boolean {
        return lastStatsUpdate?.isBefore(DateTime.now().minusMinutes(minutes)) ?: true
    }

    /**
     * Caches the league after the first read. The !! throws if storage has no league, so check
     * isLeagueMissing first.
     */
    fun getCurrentLeague(): League {
        val league = currentLeague
        if (league != null) {
            return league
        }
        currentLeague = LeagueDataSource.getLeague()
        return currentLeague!!
    }

    fun setPolls(pollMap: Map<String, List<Rank>>) {
        polls = Polls.parse(pollMap)
        GameNotifier.notifyLoaded()
        DataStore.savePolls(polls)
    }

    /**
     * Listeners are notified before the game is saved to GameDataSource.
     */
    fun handleGameResponse(response: Response<out Game?>) {
        if (!isResponseValid(response, "Game")) {
            return
        }
        response.body()?.let { game ->
            GameNotifier.notifyGameChanged(game)
            GameDataSource.saveGame(game)
        }
    }

    /**
     * Needs both a valid response and status "ok". Team records in the response are applied even
     * when the games list is empty.
     */
    fun handleLiveUpdateResponse(response: Response<out LiveUpdateResponse?>) {
        val isValid = isResponseValid(response, "LiveUpdate")
        if (isValid && "ok" == response.body()?.status) {
            response.body()?.let { liveResponse ->
                val games = liveResponse.games
                if (!games.isNullOrEmpty()) {
                    for (g in games) {
                        // Copies plays, boxscore and preview from the stored game, so saving the
                        // incoming game keeps those fields instead of replacing them with the new
                        // values.
                        val legacyGame = GameDataSource.getGameById(g.id)
                        if (legacyGame != null) { //keep the details stored with the existing game
                            g.plays = legacyGame.plays
                            g.boxscore = legacyGame.boxscore
                            g.preview = legacyGame.preview
                        }
                    }
                    GameDataSource.saveGames(games)
                    GameNotifier.notifyUpdate()
                }
                handleRecordsResponse(response)
            }
        } else {
            Log.w("Sports", "updateFromLiveResponse unsuccessful, status=${response.body()?.status}")
        }
    }

    fun handleAppUpdateResponse(response: Response<out AppUpdateResponse?>) {
        // League, team, game, poll and standings data is applied only when the server season
        // equals the current league's season. Waterfalls and settings are applied in every valid
        // response.
        if (isResponseValid(response, "AppUpdate") && "ok" == response.body()?.status) {
            response.body()?.let { v ->

                upgradeAvailable = v.showUpgrade
                // getCurrentLeague is called here, so a missing league makes this throw before
                // anything is saved.
                if (v.season == getCurrentLeague().season) {
                    var modified = 0
                    var newSchedules = false
                    var refreshRecords = false
                    v.leagues?.let {
                        if (it.isNotEmpty()) {
                            // Leagues are saved before games, so leagueId below reflects the newly
                            // saved league data.
                            LeagueDataSource.saveLeagues(it)
                            GameNotifier.notifySyncStarted()
                        }
                    }
                    v.teams?.let {
                        if (it.isNotEmpty()) {
                            TeamDataSource.replaceTeams(it)
                            refreshRecords = true
                        }
                    }

                    handleRecordsResponse(response)
                    v.games?.let {
                        if (it.isNotEmpty()) {
                            GameDataSource.saveGames(it)
                            // After saving, games from any other league are deleted, so only the
                            // current league's schedule remains.
                            GameDataSource.deleteGamesExceptLeague(leagueId)
                            newSchedules = true
                        }
                    }
                    v.gameIdsToRemove?.forEach {
                        // deleteGame returns a count, and the total decides whether listeners get
                        // notifyUpdate.
                        modified += GameDataSource.deleteGame(it.toInt())
                    }
                    if (refreshRecords) {
                        GameNotifier.notifyLoaded()
                    }

                    if (newSchedules || modified > 0) {
                        GameNotifier.notifyUpdate()
                        // New or removed games can change which games team alarms should cover, so
                        // refreshAlarms runs again in the background.
                        if (hasTeamAlarms) {
                            CoroutineScope(Dispatchers.Default).launch {
                                refreshAlarms()
                            }
                        }
                    }
                    v.polls?.let { p -> setPolls(p) }
                    v.standings?.let { s -> setStandings(s) }
                }

                if (v.waterfalls.isNotEmpty()) {
                    val waterfalls = mutableListOf<Waterfall>()
                    v.waterfalls.forEach { waterfalls.add(Waterfall(it.key, it.value)) }
                    settings.adWaterfalls = waterfalls
                    AdCoordinator.reloadAds()
                }
                settings.updatedSince = v.serverTime
                // This only turns hidden features on; a false value from the server never turns
                // them off here.
                if (v.showHiddenFeatures && !settings.showHiddenFeatures) {
                    settings.showHiddenFeatures = true
                }
                settings.showPlayerPics = v.showPlayerPics

                // Settings changes are saved once, and lastAppUpdate is set only after that save,
                // so isAppUpdateDue stays true if an earlier step throws.
                Settings.save()
                lastAppUpdate = DateTime.now()
            }
        } else {
            Log.w(
                "Sports",
                "updateFromAppUpdateResponse unsuccessful, status=${response.body()?.status}]"
            )
        }
    }

    /**
     * Returns true only for a non-null body on a successful response. A response that has a body
     * but a failed status returns false without logging, and the log shows the code and message
     * only when the body is missing.
     */
    private fun isResponseValid(response: Response<*>?, name: String): Boolean {
        if (response != null && response.body() != null) {
            return response.isSuccessful
        }
        Log.w(
            "Sports",
            "$name Response unsuccessful, ${
                if (response == null) "response is null" else "code=${response.code()}, ${
                    response.message()
                }"
            }"
        )
        return false
    }
}
