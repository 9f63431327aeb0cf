package com.pelrorex.schedules.library.testing

import android.os.Looper
import com.google.firebase.FirebaseApp
import com.pelrorex.schedules.backend.BackendServer
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.SportsApp
import com.pelrorex.schedules.library.model.Filter
import com.pelrorex.schedules.library.model.Polls
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.model.TeamFavorites
import com.pelrorex.schedules.library.notification.GameNotifier
import com.pelrorex.schedules.library.peristence.PreferenceStore
import com.pelrorex.schedules.library.peristence.SportsDatabaseHelper
import com.pelrorex.schedules.library.utils.DataStore
import java.io.File
import java.nio.file.Files
import org.robolectric.Shadows.shadowOf

/**
 * The app's singletons outlive a Robolectric test, while its files do not: reset() gives each
 * test a fresh start, restart() a process restart over the same files. One backend replacement
 * serves the whole run; each test gets its own copy of the default data folder.
 */
object TestApp {
    val backend: BackendServer by lazy {
        BackendServer().start().also { System.setProperty("backend.url", it.url) }
    }

    lateinit var data: File
        private set

    fun reset() {
        awaitBackgroundWork()
        // Firebase keeps its default app in a static map that outlives a test's application: start
        // it again on this one, as SportsApp.onCreate does.
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(SportsApp.app)
        data = Files.createTempDirectory("backend-data").toFile()
        File(BackendServer.DEFAULT_DATA).copyRecursively(data)
        backend.dataDir = data
        backend.requests.clear()
        restart()
    }

    fun restart() {
        set(SportsDatabaseHelper::class.java, "instance", null)
        set(ScheduleCache::class.java, "filter", DataStore.filter ?: Filter())
        set(ScheduleCache::class.java, "stats", DataStore.statsData)
        set(ScheduleCache::class.java, "settings", DataStore.settings ?: Settings())
        set(ScheduleCache::class.java, "polls", DataStore.polls ?: Polls())
        set(ScheduleCache::class.java, "standings", DataStore.standings)
        set(ScheduleCache::class.java, "currentLeague", null)
        set(ScheduleCache::class.java, "lastAppUpdate", null)
        set(ScheduleCache::class.java, "lastStatsUpdate", null)
        set(ScheduleCache::class.java, "favoriteTeam", null)
        set(ScheduleCache::class.java, "teamsStale", true)
        set(ScheduleCache::class.java, "alarmIdsStale", true)
        set(ScheduleCache::class.java, "datesStale", true)
        TeamFavorites.teamIds = PreferenceStore.stringForKey("team_ids").orEmpty().split(",").mapNotNull { it.toIntOrNull() }.toMutableSet()
        (get(GameNotifier, "listeners") as MutableSet<*>).clear()
    }

    /**
     * A fetch that an earlier test started may still be running (its interceptors and handlers are
     * app code), and would store its result in this test's singletons: wait until no other thread
     * runs app code.
     */
    private fun awaitBackgroundWork() {
        val deadline = System.currentTimeMillis() + 15_000
        fun busy() = Thread.getAllStackTraces().any { (thread, stack) ->
            thread != Thread.currentThread() && stack.any { it.className.startsWith("com.pelrorex.schedules.library") }
        }
        while (busy() && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

    /** Rewrites a data file of this test's backend. */
    fun editData(name: String, edit: (String) -> String) {
        val file = File(data, name)
        file.writeText(edit(file.readText()))
    }

    private fun set(owner: Class<*>, name: String, value: Any?) {
        val field = owner.getDeclaredField(name)
        field.isAccessible = true
        field.set(null, value)
    }

    private fun get(owner: Any, name: String): Any? {
        val field = owner.javaClass.getDeclaredField(name)
        field.isAccessible = true
        return field.get(owner)
    }
}
