/*
 * Holds the notification choices for one game or team and keeps them in sync with AlarmRepository,
 * the ScheduleCache id set, local game alarms and push subscriptions. Saving a game alarm stores
 * it and toggles that game's push keys. Saving a team alarm stores it and copies its flags onto an
 * alarm for each of the team's games in the fetched range. An alarm with no flag set is removed
 * instead of saved unless saveIfEmpty is passed. remove undoes the same steps, game by game for
 * teams.
 */
package com.pelrorex.schedules.library.model

import android.util.Log

import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.notification.GameNotifier2
import com.pelrorex.schedules.library.peristence.AlarmRepository
import com.pelrorex.schedules.library.peristence.GameDataSource
import com.pelrorex.schedules.library.peristence.TeamDataSource
import com.pelrorex.schedules.library.utils.Analytics
import com.pelrorex.schedules.library.utils.PushManager

import org.joda.time.LocalDate

class Alarm(val alarmable: Alarmable) {

    /**
     * Minutes before the start to notify; null or any negative value means no start notification,
     * while 0 counts as one.
     */
    var gameStart: Int? = null // mins to game start
    var gameEnd = false
    var score = false
    var periodEnd = false
    var overtime = false
    var closeGame = false
    var leadChange = false
    var redZone = false

    val hasGameStartNotification: Boolean get() {
        return (gameStart ?: -1) >= 0
    }

    fun hasAnyNotification(): Boolean {
        return this.periodEnd || this.gameEnd || this.score || this.hasGameStartNotification
                || this.overtime || this.leadChange || this.closeGame || this.redZone
    }

    fun remove() {
        Log.d(TAG, "remove $alarmable.alarmId")
        val alarmable = this.alarmable
        if (alarmable is Game) {
            removeFor(alarmable)
        } else if (alarmable is Team) {
            // The range starts yesterday, matching save(Team), so the game alarms it set are found
            // again.
            val start = LocalDate.now().minusDays(1)
            for (game in GameDataSource.getTeamGamesInRange(alarmable, start, DAYS_TO_SET_TEAM_GAME_ALARMS)) {
                if (game.hasAlarm) {
                    removeFor(game)
                }
            }

            AlarmRepository.removeAlarm(this.alarmable.alarmId)
            ScheduleCache.getAlarmIds().remove(this.alarmable.alarmId)
        } else {
            // Any other alarmable only has its stored alarm and cached id dropped.
            AlarmRepository.removeAlarm(this.alarmable.alarmId)
            ScheduleCache.getAlarmIds().remove(this.alarmable.alarmId)
        }

    }

    private fun removeFor(mGame: Game) {
        GameNotifier2.cancelGameAlarm(mGame)
        PushManager.setGameNotifications(mGame)
        AlarmRepository.removeAlarm(mGame.alarmId)
        ScheduleCache.getAlarmIds().remove(mGame.alarmId)
    }

    override fun toString(): String {
        return "Alarm{" + "compoundId='" + alarmable.alarmId + ", gameStart=" + gameStart + ", score=" + score + ", gameEnd=" + gameEnd + ", periodEnd=" + periodEnd + ", overtime=" + overtime + ", closeGame=" + closeGame + ", leadChange=" + leadChange + ", redZone=" + redZone + '}'.toString()
    }

    fun save(saveIfEmpty: Boolean = false) {
        // Reaches remove() when no flag is set and saveIfEmpty is false, or when the alarmable is
        // neither a Game nor a Team.
        if (this.hasAnyNotification() || saveIfEmpty) {
            val alarmable = this.alarmable
            if (alarmable is Game) {
                save(alarmable)
                return
            } else if (alarmable is Team) {
                save(alarmable)
                return
            }
        }

        remove()
    }

    /**
     * Copies only the flags; the target keeps its own alarmable.
     */
    fun updateFrom(alarm: Alarm) {
        this.gameStart = alarm.gameStart
        this.score = alarm.score
        this.gameEnd = alarm.gameEnd
        this.periodEnd = alarm.periodEnd
        this.overtime = alarm.overtime
        this.closeGame = alarm.closeGame
        this.leadChange = alarm.leadChange
        this.redZone = alarm.redZone
    }

    private fun save(mGame: Game) {
        Log.d(TAG, "save " + alarmable + ".alarmId")
        AlarmRepository.saveAlarm(this)
        ScheduleCache.getAlarmIds().add(alarmable.alarmId)

        val startNotification = gameStart ?: -1
        var minutesBeforeGame: GamePushStart? = null
        // Example: gameStart 15 for an unstarted 19:00 game enables the 15-minute key only while
        // 18:45 is still ahead; after that, or for a started game, every start key is switched
        // off.
        if (startNotification >= 0 && !mGame.hasStarted) {
            val gameStart = mGame.start.minusMinutes(startNotification)
            if (gameStart.isAfterNow) {
                minutesBeforeGame = GamePushStart.forMinutes(startNotification)
            }
        }

        // At most one GamePushStart key ends up enabled, and every other value is switched off.
        for (startTime in GamePushStart.values()) {
            PushManager.updateNotification(startTime.key(mGame.id), startTime === minutesBeforeGame)
        }

        PushManager.updateNotification(GamePushEvents.Score.key(mGame.id), this.score)
        PushManager.updateNotification(GamePushEvents.End.key(mGame.id), this.gameEnd)
        PushManager.updateNotification(GamePushEvents.Period.key(mGame.id), this.periodEnd)
        PushManager.updateNotification(GamePushEvents.Overtime.key(mGame.id), this.overtime)
        PushManager.updateNotification(GamePushEvents.Close.key(mGame.id), this.closeGame)
    }

    private fun save(team: Team) {
        Log.d(TAG, "save " + alarmable + ".alarmId")
        AlarmRepository.saveAlarm(this)
        ScheduleCache.getAlarmIds().add(alarmable.alarmId)

        val start = LocalDate.now().minusDays(1)
        for (mGame in GameDataSource.getTeamGamesInRange(team, start, DAYS_TO_SET_TEAM_GAME_ALARMS)) {
            // Reuses a stored game alarm when one exists, so its identity is kept while its flags
            // are overwritten by the team's.
            val alarm = if (mGame.hasAlarm) {
                AlarmRepository.getAlarm(mGame.alarmId) ?: Alarm(mGame)
            } else {
                Alarm(mGame)
            }
            alarm.updateFrom(this)
            // Calls the Game overload directly, so each game alarm is stored even when the team
            // was saved with no flags through saveIfEmpty.
            alarm.save(mGame)
        }

        Analytics.logAlarmNotification(team)
    }

    companion object {
        private const val TAG = "Alarm"
        const val DAYS_TO_SET_TEAM_GAME_ALARMS = 15

        /**
         * Ids starting with game_ are looked up as games, and any other id is looked up as a team.
         * Both branches drop the first five characters, and a suffix that is not an integer is
         * looked up as id 0.
         */
        fun alarmableFromId(compoundId: String): Alarmable? {
            var alarmable: Alarmable?
            if (compoundId.startsWith("game_")) {
                val gameId = compoundId.substring(5)
                alarmable = GameDataSource.getGameById(gameId.toIntOrNull() ?: 0)
            } else {
                val teamId = compoundId.substring(5)
                alarmable = TeamDataSource.getTeamById(teamId.toIntOrNull() ?: 0)
            }

            return alarmable
        }
    }
}
