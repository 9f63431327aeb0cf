/*
 * Receives Firebase Cloud Messaging pushes about games and turns them into in-app snackbars or
 * system notifications. onMessageReceived looks up the stored Game by the payload's game_id, wraps
 * both in a GameMessage, and routes it by whether a sports activity is open and not finishing.
 * GameMessage reads typed fields from the data map and builds the status line. showMessage first
 * saves a higher incoming score and fires GameNotifier events, then shows a snackbar or falls back
 * to postNotification.
 */
package com.pelrorex.schedules.library.notification

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.pelrorex.schedules.library.SportsApp
import com.pelrorex.schedules.library.format.formatTime
import com.pelrorex.schedules.library.model.Game
import com.pelrorex.schedules.library.peristence.GameDataSource
import com.pelrorex.schedules.library.ui.activities.GameActivity
import com.pelrorex.schedules.library.utils.AppUtils
import com.pelrorex.schedules.library.utils.SnackbarHelper
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import org.joda.time.DateTime

class SportsMessagingService : FirebaseMessagingService() {
    /**
     * Each field is read from the data map on every access. Missing text becomes an empty string,
     * and a missing or non-numeric score becomes -1.
     */
    inner class GameMessage(private val remoteMessage: RemoteMessage, val game: Game) {

        /**
         * The four flag booleans are fixed at construction. flag is null when the payload has no
         * flag key, which leaves all of them false.
         */
        private val delayed = flag == "delayed"
        private val postponed = flag == "postponed"
        private val cancelled = flag == "cancelled"
        private val delayOver = flag == "delayOver"

        // "body"
        val body: String
            get() = remoteMessage.data["body"] ?: ""

        // "title"
        val title: String
            get() = remoteMessage.data["title"] ?: ""

        // "type"
        val type get() = remoteMessage.data["type"] ?: ""

        // "flag"
        val flag get() = remoteMessage.data["flag"]

        // "home_score"
        val homeScore: Int
            get() = remoteMessage.data["home_score"]?.toIntOrNull() ?: -1

        // "away_score"
        val awayScore: Int
            get() = remoteMessage.data["away_score"]?.toIntOrNull() ?: -1

        // flags
        val isGameStart: Boolean
            get() = type.startsWith("game_start_")

        fun hasContent(): Boolean =
            title.isNotEmpty() || body.isNotEmpty()

        /**
         * This is true when either incoming score exceeds the stored one. A -1 for a missing score
         * never exceeds a stored score of zero or more. Example: stored 2–1 and message home 3,
         * away -1 gives true.
         */
        fun hasHigherScore(): Boolean =
            game.homeScore < homeScore || game.awayScore < awayScore

        /**
         * Only game_start_ messages get derived text, and all others use the body as is. A known
         * flag picks a fixed string, while an unknown non-empty flag falls back to the body.
         */
        val statusText: String
            get() = if (isGameStart) {
                if (!flag.isNullOrEmpty()) {
                    when {
                        postponed -> AppUtils.getString(R.string.game_postponed)
                        cancelled -> AppUtils.getString(R.string.game_cancelled)
                        delayed -> AppUtils.getString(R.string.game_delayed)
                        delayOver -> AppUtils.getString(R.string.game_delay_over)
                        else -> body
                    }
                } else {
                    // With no flag, the start time is placed against a window of three hours
                    // either side of now. A game that started 5 hours ago gives game_started, one
                    // starting in 4 hours gives game_will_start, and one starting in 1 hour gives
                    // game_start_now. Each string is formatted with the start time.
                    val now = DateTime.now().minusHours(3)
                    val then = DateTime.now().plusHours(3)
                    val id = when {
                        game.start.isBefore(now) -> R.string.game_started
                        game.start.isAfter(then) -> R.string.game_will_start
                        else -> R.string.game_start_now
                    }
                    SportsApp.app.getString(id, game.start.formatTime())
                }
            } else {
                body
            }
    }

    private val tag = "SportsMessagingService"

    private fun showMessage(message: GameMessage) {

        val messageText = message.title + "\n" + message.statusText

        if (message.hasHigherScore()) {
            // A score the message leaves out (-1) keeps the stored one.
            val game = message.game.copy(homeScore = if (message.homeScore < 0) message.game.homeScore else message.homeScore,
                awayScore = if (message.awayScore < 0) message.game.awayScore else message.awayScore)
            // The game is saved before the events are sent. Both notify calls only queue delivery
            // on the main thread, so this method goes on to display before listeners run.
            GameDataSource.saveGame(game)
            GameNotifier.notifyGameChanged(game)
            GameNotifier.notifyUpdate()
        }

        // The activity is read again here. If it went away after onMessageReceived checked, the
        // message falls through to postNotification.
        val activity = SportsApp.app.currentSportsActivity

        if (activity != null) { // app is open: show a snackbar instead of a notification

            // If the open screen already shows this game, a plain snackbar is shown. Otherwise the
            // snackbar carries a view_game action handled by ViewGameListener.
            if (activity is GameActivity && activity.game.id == message.game.id) {
                SnackbarHelper.showSnackbar(messageText)
            } else { // bring to game page with snackbar

                SnackbarHelper.showSnackbar(
                    messageText,
                    R.string.view_game,
                    ViewGameListener(message, activity)
                )
            }
        } else {
            postNotification(message)
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        Log.i(tag, message?.data.toString())
        if (message != null) {

            if (message.data != null) {

                val gameId = message.data["game_id"]

                if (gameId != null) {
                    val game = GameDataSource.findGameById(gameId)
                    if (game != null) {
                        val gameMessage = GameMessage(message, game)

                        val activity = SportsApp.app.currentSportsActivity
                        // A finishing activity counts as closed. The message then skips
                        // showMessage, including its score update, and goes straight to
                        // postNotification.
                        if (activity != null && !activity.isFinishing) {
                            showMessage(gameMessage)
                        } else {
                            postNotification(gameMessage)
                        }

                    } else {
                        Log.e(tag, "Message Received, game is null " + message.from + ", ${message.messageId}")
                    }
                } else {
                    Log.e(tag, "Message Received, game id not present " + message.from + ", ${message.messageId}")
                }

            } else {
                Log.e(tag, "Message Received, no data ${message.from}, ${message.messageId}")
            }

        } else {
            Log.e(tag, "Message Received, no data ${message?.from}, ${message?.messageId}")
        }
    }

    private fun postNotification(message: GameMessage) {
        // A message with neither a title nor a body produces no notification.
        if (message.hasContent()) {
            GameNotifier2.sendNotification(message)
        }
    }
}
