package com.pelrorex.schedules.library.testing

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import java.util.Collections
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow

/**
 * FirebaseMessaging has no instance here (the Firebase components are not in the manifest, and
 * their real start would call Google's hosts): this records the topics the app subscribes to.
 * Use with @Config(shadows = [FakeFirebaseMessaging::class], instrumentedPackages = ["com.google.firebase.messaging"]).
 */
@Implements(FirebaseMessaging::class)
class FakeFirebaseMessaging {
    @Implementation
    fun subscribeToTopic(topic: String): Task<Void> = Tasks.forResult<Void>(null).also { topics.add(topic) }

    @Implementation
    fun unsubscribeFromTopic(topic: String): Task<Void> = Tasks.forResult<Void>(null).also { topics.remove(topic) }

    companion object {
        val topics: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())
        private val messaging by lazy { Shadow.newInstanceOf(FirebaseMessaging::class.java) }

        @JvmStatic
        @Implementation
        fun getInstance(): FirebaseMessaging = messaging
    }
}

/** Changes (or, from another id's copy, adds) one game of this test's backend data. */
fun editGame(id: Int, start: DateTime? = null, vararg values: Pair<String, Any>, copyOf: Int = id) =
    TestApp.editData("app.json") { text ->
        val app = JSONObject(text)
        val games = app.getJSONArray("games")
        val index = (0 until games.length()).firstOrNull { games.getJSONObject(it).getInt("id") == id }
        val game = JSONObject(games.getJSONObject((0 until games.length()).first { games.getJSONObject(it).getInt("id") == copyOf }).toString())
        game.put("id", id).put("updated", "2099-01-01 00:00:00")
        start?.let { game.put("gst", it.withZone(DateTimeZone.UTC).withSecondOfMinute(0).withMillisOfSecond(0).toString()) }
        values.forEach { (key, value) -> game.put(key, value) }
        games.put(index ?: games.length(), game)
        app.toString()
    }

/** Waits (briefly, running the main looper) for work the app does on its background threads. */
fun waitFor(condition: () -> Boolean) {
    repeat(250) {
        TestApp.idleMain()
        if (condition()) return
        Thread.sleep(20)
    }
    throw AssertionError("condition not met in 5 s")
}
