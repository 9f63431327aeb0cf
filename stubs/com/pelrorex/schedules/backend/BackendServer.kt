// Stand-in for the app's backend (https://backend.example), which can't be had here: a small
// HTTP server on 127.0.0.1 that answers the six GET calls of ApiService from the JSON files of a
// data folder, computing each answer from the query. Not the real server's code.
package com.pelrorex.schedules.backend

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * Data folder files: app.json {leagues, teams, games, removed, standings, polls, waterfalls,
 * flags}, stats.json, news.json {team, league} and details/<game id>.json (plays "pl", box score
 * "bx", preview "pre"). Items with an "updated" time ("yyyy-MM-dd HH:mm:ss", UTC) are sent by
 * /req/app only when changed after the query's "s". Files are read on every request, so a test
 * can change them between calls.
 */
class BackendServer(var dataDir: File = File(DEFAULT_DATA)) {
    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /** Every request's path and query, in order; a copy-on-write list, so a test can read it while the server thread adds. */
    val requests: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    val url: String
        get() = "http://127.0.0.1:${server.address.port}"

    fun start(): BackendServer {
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val uri = exchange.requestURI
        requests.add(uri.toString())
        val query = (uri.rawQuery ?: "").split("&").filter { it.contains("=") }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val body = try {
            answer(uri.path, query)
        } catch (e: Exception) {
            null
        }
        val bytes = (if (body == null) "{}" else json.toJson(body)).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(if (body == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun answer(path: String, query: Map<String, String>): Any? {
        val league = query["l"]?.toIntOrNull()
        return when (path) {
            "/req/app" -> appUpdate(league, query["s"] ?: "")
            "/req/live" -> liveUpdate(league)
            "/req/game" -> game(query["g"]?.toIntOrNull())
            "/req/standings" -> mapOf("st" to app()["standings"], "pl" to app()["polls"])
            "/req/stats" -> read("stats.json")
            "/req/news" -> news(query["i"].orEmpty().split(",").mapNotNull { it.toIntOrNull() })
            else -> null
        }
    }

    private fun appUpdate(league: Int?, since: String): Map<String, Any?> {
        val app = app()
        val flags = app["flags"] as? Map<*, *> ?: emptyMap<String, Any>()
        val leagues = list(app, "leagues").filter { number(it, "id") == league }
        return records(league) + mapOf(
            "s" to leagues.firstOrNull()?.get("s"),
            "leagues" to leagues,
            "teams" to changed(list(app, "teams"), league, since),
            "games" to changed(list(app, "games"), league, since),
            "rg" to changed(list(app, "removed"), league, since).map { it["id"] },
            "st" to app["standings"],
            "pl" to app["polls"],
            "wf" to (app["waterfalls"] ?: emptyMap<String, Any>()),
            "su" to (flags["su"] ?: false),
            "h" to (flags["h"] ?: false),
            "p" to (flags["p"] ?: true)
        )
    }

    /**
     * The league's games that are live (with "bblv") or start today, server time.
     */
    private fun liveUpdate(league: Int?): Map<String, Any?> {
        val today = format("yyyy-MM-dd", Date())
        val games = list(app(), "games").filter {
            number(it, "lid") == league && (it["bblv"] != null || (it["gst"] as? String)?.startsWith(today) == true)
        }
        return records(league) + mapOf("games" to games)
    }

    private fun game(id: Int?): Any? {
        val game = list(app(), "games").firstOrNull { number(it, "id") == id } ?: return null
        val details = File(dataDir, "details/$id.json")
        return if (details.exists()) game + (json.fromJson(details.readText()) as Map<*, *>) else game
    }

    private fun news(teamIds: List<Int>): Map<String, Any?> {
        val news = read("news.json") as Map<*, *>
        val team = (news["team"] as List<*>).map { it as Map<*, *> }.filter { number(it, "tid") in teamIds }
        return mapOf("team" to team, "league" to news["league"])
    }

    /**
     * Records ("W-L") of the league's teams, counted from its completed games.
     */
    private fun records(league: Int?): Map<String, Any?> {
        val wins = mutableMapOf<Int, Int>()
        val losses = mutableMapOf<Int, Int>()
        list(app(), "teams").filter { number(it, "lid") == league }.forEach { wins[number(it, "id")!!] = 0; losses[number(it, "id")!!] = 0 }
        list(app(), "games").filter { number(it, "lid") == league && it["st"] == "completed" }.forEach {
            val home = number(it, "hid")!!
            val away = number(it, "aid")!!
            val homeWon = (number(it, "hs") ?: 0) > (number(it, "as") ?: 0)
            val winner = if (homeWon) home else away
            val loser = if (homeWon) away else home
            wins[winner] = (wins[winner] ?: 0) + 1
            losses[loser] = (losses[loser] ?: 0) + 1
        }
        return mapOf(
            "dt" to format("yyyy-MM-dd HH:mm:ss", Date()),
            "status" to "ok",
            "rs" to wins.keys.associate { it.toString() to "${wins[it]}-${losses[it]}" }
        )
    }

    private fun changed(items: List<Map<*, *>>, league: Int?, since: String) =
        items.filter { number(it, "lid") == league && (it["updated"] as? String ?: "") > since }

    private fun app() = read("app.json") as Map<*, *>

    private fun read(name: String): Any? = json.fromJson(File(dataDir, name).readText())

    @Suppress("UNCHECKED_CAST")
    private fun list(map: Map<*, *>, key: String) = (map[key] as? List<*> ?: emptyList<Any>()).map { it as Map<Any?, Any?> }

    private fun number(map: Map<*, *>, key: String) = (map[key] as? Number)?.toInt()

    private fun format(pattern: String, date: Date) =
        SimpleDateFormat(pattern).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

    companion object {
        const val DEFAULT_DATA = "stubs/backend-data"
    }
}
