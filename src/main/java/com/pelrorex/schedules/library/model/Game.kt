/*
 * Game is a schedule row that Moshi reads from JSON with short keys, and each field falls back to
 * a default when its key is missing. Derived properties fetch the home and away teams from the
 * ScheduleCache team cache by id on every read. They also build display text such as the odds line
 * and the week label, and pick a status string resource. The status checks are plain string
 * comparisons against the companion constants. Team-based values can only come out non-empty once
 * the cache holds entries for homeId and awayId.
 */
package com.pelrorex.schedules.library.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.format.isToday
import com.pelrorex.schedules.library.model.baseball.BaseballLiveStatus
import com.pelrorex.schedules.library.model.football.FootballLiveStatus
import com.pelrorex.schedules.library.ui.fragments.GameListFragment
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import org.joda.time.DateTime
import org.joda.time.LocalDate

/**
 * Models a row in the schedule. Contains team ids for access to team data.
 *
 * stk - status key, short identifier for game display, e.g. "final", "final_ot" or "final_so".
 * ad - available feed data, a list of [DATA_BOXSCORE], [DATA_PREVIEW] and [DATA_PLAYS].
 */
@JsonClass(generateAdapter = true)
data class Game(
        @Json(name = "id") val id: Int = 0,
        @Json(name = "dt") val dt: String? = null,

        @Json(name = "lid") val leagueId: Int = 0,
        @Json(name = "hid") val homeId: Int = 0,
        @Json(name = "aid") val awayId: Int = 0,

        @Json(name = "gst") val start: DateTime = DateTime.now(),
        @Json(name = "st") val status: String = STATUS_SCHEDULED,
        @Json(name = "stk") val statusKey: String? = null,
        @Json(name = "cga") val closeGameNotified: Boolean = false,

        @Json(name = "hs") val homeScore: Int = 0,
        @Json(name = "as") val awayScore: Int = 0,

        @Json(name = "gt") val gameType: String? = null,
        @Json(name = "gs") val gameSeries: String? = null,

        @Json(name = "sd") val stadium: String? = null,
        @Json(name = "bw") val bowl: String? = null,
        @Json(name = "tv") val tv: String? = null,
        @Json(name = "rd") val radio: String? = null,

        @Json(name = "cp") val currentPeriod: Int? = null,
        @Json(name = "wk") val week: String? = null,

        @Json(name = "o") val odds: Odds? = null,

        @Json(name = "ad") val availableData: List<String>? = null,

        @Json(name = "lp") val listPreview: ListPreview? = null,
        @Json(name = "lv") val live: LiveStatus? = null,
        @Json(name = "lc") val listComplete: ListComplete? = null,
        @Json(name = "fblv") val footballLive: FootballLiveStatus? = null,
        @Json(name = "bblv") val baseballLive: BaseballLiveStatus? = null,

        @Json(name = "bx") var boxscore: Boxscore? = null,
        @Json(name = "pre")  var preview: Preview? = null,
        @Json(name = "pl") var plays: GamePlays? = null,

        @Json(name = "tu") val ticketUrl: String? = null

): Alarmable, GameListFragment.ListItem {
        // Built from the numeric id, so a game with id 42 gets the alarm id "game_42".
        override val alarmId: String
                get() = "game_" + id

        val awayTeam: Team?
                get() {
                        // The cache is read on every access and nothing is stored in the Game, so
                        // the result reflects whatever the cache holds at that moment.
                        val teamCache = ScheduleCache.getTeamCache()
                        return teamCache[awayId]
                }

        val awayTeamName: String
                get() {
                        // Gives an empty string either when the cache lookup returns no team or
                        // when that team's nameModified is null.
                        val team = awayTeam
                        return if (team != null) {
                                team.nameModified ?: ""
                        } else ""
                }

        // True if either side is a favorite, so a game with one favorite team still counts.
        val hasFavoriteTeam: Boolean
                get() = TeamFavorites.isFavorite(homeId)
                        || TeamFavorites.isFavorite(awayId)


        val hasGameOrTeamAlarm: Boolean
                get() {
                        // Copies each team into a local so that each cache lookup runs only once
                        // per read. The game's own alarm is checked first, then each team's alarm.
                        val homeTeam = homeTeam
                        val awayTeam = awayTeam
                        return hasAlarm || homeTeam?.hasAlarm == true || awayTeam?.hasAlarm == true
                }

        val hasOdds: Boolean
                get() = odds?.hasOdds == true

        // Formats the odds as the home team's short name plus either the spread or the home money
        // line, then appends the total. For example, with useSpread true, spread "-3.5", short
        // name "LAD" and total "8.5", the result is "LAD -3.5 O/U 8.5".
        val oddsDisplayLine: String
                get() {
                        val currentOdds = odds
                        if (currentOdds != null) {
                                // An Odds object whose hasOdds is false gives an empty line, just
                                // as a null odds does.
                                if (!hasOdds) return ""
                                var line = ""
                                if (currentOdds.useSpread) {
                                        val spread = currentOdds.spread
                                        if (spread != null) {
                                                // A blank spread, or one equal to "PK", is shown as
                                                // it is with no team prefix. So "PK" with total
                                                // "8.5" gives "PK O/U 8.5".
                                                line = if (!spread.isBlank() && spread != "PK") {
                                                        "${homeTeam?.shortName} $spread"
                                                } else {
                                                        spread
                                                }
                                        }
                                } else {
                                        val homeMoneyLine = currentOdds.homeMoneyLine
                                        if (homeMoneyLine != null) {
                                                line = if (!homeMoneyLine.isBlank() && homeMoneyLine != "PK") {
                                                        "${homeTeam?.shortName} $homeMoneyLine"
                                                } else {
                                                        homeMoneyLine
                                                }
                                        }
                                }

                                // The total is appended whichever line was chosen above. If that
                                // line stayed empty, for example because the spread was null, the
                                // result starts with a space, as in " O/U 8.5".
                                val overUnder = currentOdds.total
                                if (overUnder != null) {
                                                line = "$line O/U $overUnder"
                                }

                                return line
                        }

                        return ""
                }


        val homeTeam: Team?
                get() {
                        val teamCache = ScheduleCache.getTeamCache()
                        return teamCache[homeId]
                }

        val homeTeamName: String
                get() {
                        // Same fallback as awayTeamName: a missing team or a null nameModified
                        // gives an empty string.
                        val team = homeTeam
                        return if (team != null) {
                                team.nameModified ?: ""
                        } else ""
                }

        // Only baseballLive is returned here, so isLive depends on that field alone, and
        // footballLive has no effect on it.
        val liveBase: LiveStatus?
                get() = baseballLive

        val startDay: LocalDate
                get() = start.toLocalDate()

        // When scores are hidden, statusKey is skipped, so an overtime or shootout finish is not
        // revealed and the plain complete string is used. For example, status "completed" with key
        // "final_ot" gives game_status_final_ot when scores are shown, but game_status_complete
        // when they are hidden.
        val statusStringResource: Int
                get() = when {
                        hideScores() -> when {
                                isComplete -> R.string.game_status_complete
                                isPostponed -> R.string.game_status_postponed
                                isDelayed -> R.string.game_status_delayed
                                isCancelled -> R.string.game_status_cancelled
                                else -> R.string.game_status_scheduled
                        }
                        // show scores, parse status key
                        "final" == statusKey -> R.string.game_status_complete
                        "final_ot" == statusKey -> R.string.game_status_final_ot
                        "final_so" == statusKey -> R.string.game_status_final_so
                        // Used when statusKey matches none of the three final keys. The status
                        // string is then checked in a fixed order: complete, postponed, delayed,
                        // cancelled, otherwise scheduled.
                        isComplete -> R.string.game_status_complete
                        isPostponed -> R.string.game_status_postponed
                        isDelayed -> R.string.game_status_delayed
                        isCancelled -> R.string.game_status_cancelled
                        else -> R.string.game_status_scheduled
                }

        val weekDisplay: String
                get() {
                        // A null week gives an empty string.
                        val currentWeek = week
                        if (currentWeek == null) {
                                return ""
                        } else if (currentWeek.startsWith("Preseason")) {
                                // strip off preseason text
                                return currentWeek.substring(10)
                        }

                        // Weeks that do not start with "Preseason" are returned unchanged. Inside
                        // the preseason branch, substring(10) drops the first ten characters, so
                        // "Preseason Week 2" becomes "Week 2".
                        return currentWeek
                }

        val winningTeamId: Int?
                get() = when {
                        // A tie gives null. This includes the default 0–0 score of a game that has
                        // not started.
                        homeScore > awayScore -> homeId
                        awayScore > homeScore -> awayId
                        else -> null
                }

        fun hideScores(): Boolean {
                // Scores are hidden only when the setting is on and the start time falls on
                // today's date.
                return Settings.get.hideTodayScores && startDay.isToday()
        }

        val isCancelled: Boolean
                get() = STATUS_CANCELLED == status

        val isCancelledOrPostponed: Boolean
                get() = isCancelled || isPostponed

        val isComplete: Boolean
                get() = STATUS_COMPLETED == status

        // Postponed games count here too, because isCancelledOrPostponed is included.
        val isCompleteOrCancelled: Boolean
                get() = isComplete || isCancelledOrPostponed

        val isDelayed: Boolean
                get() {
                        // A suspended game is reported as delayed, both here and in
                        // statusStringResource.
                        return STATUS_DELAYED == status || STATUS_SUSPENDED == status
                }

        val isFinalOvertime: Boolean
                get() = false

        val isFinalShootOut: Boolean
                get() = false

        val isLive: Boolean
                get() = liveBase != null

        val isPostSeason: Boolean
                get() = TYPE_POSTSEASON == gameType

        val isPostponed: Boolean
                get() = STATUS_POSTPONED == status

        val isPreseason: Boolean
                get() = TYPE_PRESEASON == gameType

        // Any gameType other than "pre" or "pst", including null, counts as regular season.
        val isRegularSeason: Boolean
                get() = !isPreseason && !isPostSeason

        // An empty status string counts as scheduled, the same as the default "scheduled" value.
        val isScheduled: Boolean
                get() = status.isEmpty() || STATUS_SCHEDULED == status

        // True exactly when the start time's seconds field equals 22. Any other seconds value
        // counts as a real start time.
        val isTimeTBD: Boolean
                get() = start.secondOfMinute == 22

        val hasShownCloseGameNotification: Boolean
                get() = closeGameNotified

        // A null availableData list makes this and the two checks below false. Each check looks
        // for its one-letter code from the companion object.
        val availableBoxscore: Boolean
                get() = availableData != null
                        && availableData.contains(DATA_BOXSCORE)

        val availablePlays: Boolean
                get() = availableData != null && availableData.contains(DATA_PLAYS)

        val availablePreview: Boolean
                get() = availableData != null && availableData.contains(DATA_PREVIEW)

        // Both a null value and an empty string count as having no TV listing. hasRadio below
        // treats radio the same way.
        val hasTV: Boolean
                get() = tv != null && tv.isNotEmpty()

        val hasRadio: Boolean
                get() = radio != null && radio.isNotEmpty()

        // The start time is compared with the current clock. Because start defaults to
        // DateTime.now() when "gst" is absent, such a game counts as started almost at once.
        val hasStarted: Boolean
                get() = this.start.isBeforeNow

        companion object {
                private val TAG = "Game"

                /**
                 * The status constants are matched against the "st" field with case-sensitive
                 * equality, so any other spelling falls through to the default scheduled branches.
                 */
                const val STATUS_COMPLETED = "completed"

                const val STATUS_SCHEDULED = "scheduled"
                const val STATUS_CANCELLED = "cancelled"
                const val STATUS_POSTPONED = "postponed"
                const val STATUS_DELAYED = "delayed"
                const val STATUS_SUSPENDED = "suspended"

                /**
                 * The type codes are compared with the "gt" field.
                 */
                const val TYPE_PRESEASON = "pre"
                const val TYPE_REGULAR = "reg"
                const val TYPE_POSTSEASON = "pst"

                /**
                 * The data codes are the entries expected in the "ad" list.
                 */
                const val DATA_BOXSCORE = "b"
                const val DATA_PLAYS = "p"
                const val DATA_PREVIEW = "m"
        }

}
