package com.pelrorex.schedules.library.testing

import com.pelrorex.schedules.library.SportsApp
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.json.JSONObject

/**
 * The topics that the app has subscribed to through the real FirebaseMessaging: the SDK keeps each
 * call in a queue of topic operations ("S!topic", "U!topic") until it reaches Google's servers,
 * which it never does here.
 */
fun subscribedTopics(): Set<String> =
    SportsApp.app.getSharedPreferences("com.google.android.gms.appid", 0).getString("topic_operation_queue", "")!!
        .split(",").filter { it.isNotEmpty() }
        .fold(LinkedHashSet()) { topics, op -> topics.apply { if (op.startsWith("S!")) add(op.substring(2)) else remove(op.substring(2)) } }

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
