package com.pelrorex.schedules.library.notification

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.pelrorex.schedules.library.SportsApp
import com.pelrorex.schedules.library.format.formatTime
import com.pelrorex.schedules.library.model.Game
import com.pelrorex.schedules.library.model.alarm
import com.pelrorex.schedules.library.peristence.AlarmRepository
import com.pelrorex.schedules.library.peristence.GameDataSource
import com.pelrorex.schedules.library.ui.activities.SplashActivity
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

/**
 * System notifications: the games channel, notifications for push messages, and the local
 * reminder alarm of each game whose alarm asks for a start notification.
 */
object GameNotifier2 {
    private const val CHANNEL_ID = "games"
    private const val ACTION_GAME_ALARM = "com.pelrorex.schedules.intent.action.GAME_ALARM"

    private val notificationManager: NotificationManagerCompat
        get() = NotificationManagerCompat.from(SportsApp.app)

    fun initialize(context: Context = SportsApp.app) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, context.getString(R.string.notification_channel_games), NotificationManager.IMPORTANCE_DEFAULT)
            context.getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }
    }

    /**
     * Sets the reminder of every stored game alarm again.
     */
    fun scheduleAlarms(context: Context) {
        AlarmRepository.getAlarms().map { it.alarmable }.filterIsInstance<Game>().forEach { updateGameAlarm(it) }
    }

    /**
     * Sets the game's reminder at its start less the alarm's minutes, or cancels it when the game
     * has no start notification or that time has passed.
     */
    fun updateGameAlarm(game: Game) {
        val alarm = game.alarm
        val time = game.start.minusMinutes(alarm?.gameStart ?: 0)
        if (alarm == null || !alarm.hasGameStartNotification || !time.isAfterNow) {
            cancelGameAlarm(game)
            return
        }
        alarmManager().set(AlarmManager.RTC_WAKEUP, time.millis, alarmIntent(game))
    }

    fun cancelGameAlarm(game: Game) {
        alarmManager().cancel(alarmIntent(game))
    }

    /**
     * Posts the push message as a notification; its tap opens the game.
     */
    fun sendNotification(message: SportsMessagingService.GameMessage) {
        post(message.game, message.title, message.statusText)
    }

    fun onChanged(context: Context) {
        scheduleAlarms(context)
    }

    /**
     * The app is in front again: its posted notifications are cleared.
     */
    fun notifyResumed() {
        notificationManager.cancelAll()
    }

    private fun post(game: Game, title: String, text: String) {
        val context = SportsApp.app
        val intent = Intent(context, SplashActivity::class.java).putExtra("gid", game.id)
        val tap = PendingIntent.getActivity(context, game.id, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.icon)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setContentIntent(tap)
            .setAutoCancel(true)
            .build()
        notificationManager.notify(game.id, notification)
    }

    private fun alarmManager() = SportsApp.app.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    private fun alarmIntent(game: Game): PendingIntent {
        val intent = Intent(SportsApp.app, AlarmReceiver::class.java).setAction(ACTION_GAME_ALARM).putExtra("gid", game.id)
        return PendingIntent.getBroadcast(SportsApp.app, game.id, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * Fires at a game's reminder time and posts its start notification.
     */
    class AlarmReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val game = GameDataSource.getGameById(intent.getIntExtra("gid", -1)) ?: return
            post(game, "${game.awayTeamName} at ${game.homeTeamName}", context.getString(R.string.game_will_start, game.start.formatTime()))
        }
    }
}
