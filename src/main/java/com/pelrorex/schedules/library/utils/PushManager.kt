/*
 * Subscribes or unsubscribes Firebase Cloud Messaging topics named by the GamePushEvents and
 * GamePushStart keys for a game id. Both setters route through updateNotification, which logs each
 * call and passes completion to a listener bound to the topic key.
 */
package com.pelrorex.schedules.library.utils

import android.util.Log
import com.crashlytics.android.Crashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.pelrorex.schedules.library.model.Game
import com.pelrorex.schedules.library.model.GamePushEvents
import com.pelrorex.schedules.library.model.GamePushStart

object PushManager {
    fun setGameNotifications(game: Game) {
        setAllNotifications(game.id)
    }

    fun setAllNotifications(id: Int) {
        // Every key is passed with false, so this unsubscribes the game from all event and start
        // topics.
        GamePushEvents.values().forEach { updateNotification(it.key(id), false) }
        GamePushStart.values().forEach { updateNotification(it.key(id), false) }
    }

    fun updateNotification(key: String, enabled: Boolean) {
        Log.d("PushMgr", "updateNotification, enabled? $enabled, key= $key")
        try {
            if (enabled) {
                FirebaseMessaging.getInstance().subscribeToTopic(key).addOnCompleteListener(TopicSubscribeListener<Void>(key))
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(key).addOnCompleteListener(TopicUnsubscribeListener<Void>(key))
            }
        } catch (e: OutOfMemoryError) {
            // An OutOfMemoryError raised here is reported to Crashlytics instead of crashing the
            // app.
            Crashlytics.logException(e)
        }
    }
}
