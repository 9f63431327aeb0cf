/*
 * Delivers schedule events to registered listeners on the main thread. Each notify method holds
 * the object's lock and may first mark part of ScheduleCache stale. It then launches a
 * Main-dispatcher coroutine that calls only the listeners implementing the matching sub-interface,
 * so delivery happens after the call returns.
 */
package com.pelrorex.schedules.library.notification

import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.model.Game
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object GameNotifier
{
    // listeners; a copy-on-write set, so a listener may add or remove listeners (itself too) while
    // a notification is delivered
    private val listeners = CopyOnWriteArraySet<Listener>()

    // Removing an unregistered listener does nothing. A delivery whose iteration has already begun
    // still reaches a listener removed meanwhile.
    @Synchronized
    fun removeListener(listener: Listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    @Synchronized
    fun notifySyncStarted() {
        // The stale mark is set synchronously, so a listener reading ScheduleCache in
        // onSyncStarted already sees it.
        ScheduleCache.markAlarmsStale()
        // The lock covers only the launch, not the delivery.
        CoroutineScope(Dispatchers.Main).launch {
            listeners.forEach { (it as? SyncStartListener)?.onSyncStarted() }
        }
    }

    @Synchronized
    fun notifySyncDone() {
        CoroutineScope(Dispatchers.Main).launch {
            listeners.forEach { (it as? SyncDoneListener)?.onSyncDone() }
        }
    }

    @Synchronized
    fun notifyStatsUpdated() {
        CoroutineScope(Dispatchers.Main).launch {
            listeners.forEach { (it as? StatsListener)?.onStatsUpdated() }
        }
    }

    @Synchronized
    fun notifyLoaded() {
        // Loading marks teams stale, updates and game changes mark dates, and sync start marks
        // alarms. The other notify methods touch no cache.
        ScheduleCache.markTeamsStale()
        CoroutineScope(Dispatchers.Main).launch {
            listeners.forEach { (it as? LoadListener)?.onLoad() }
        }
    }
    @Synchronized
    fun addListener(listener: Listener) {
        // Adding a listener twice leaves one entry, so it is called once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    @Synchronized
    fun notifyUpdate() {
        ScheduleCache.markDatesStale()
        CoroutineScope(Dispatchers.Main).launch {
            listeners.forEach { (it as? UpdateListener)?.onGamesUpdated() }
        }
    }

    @Synchronized
    fun notifyGameChanged(game: Game) {
        ScheduleCache.markDatesStale()
        CoroutineScope(Dispatchers.Main).launch {
            // A listener that implements both interfaces gets onGame first, then onGamesUpdated.
            listeners.forEach {
                (it as? GameListener)?.onGame(game)
                (it as? UpdateListener)?.onGamesUpdated()
            }
        }
    }

    @Synchronized
    fun notifyScroll(scroll: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            listeners.forEach { (it as? ScrollListener)?.onScroll(scroll) }
        }
    }

    @Synchronized
    fun notifyDone() {
        CoroutineScope(Dispatchers.Main).launch {
            listeners.forEach { (it as? DoneListener)?.onDone() }
        }
    }

    // This is the marker base type. A listener implementing none of the sub-interfaces is kept but
    // never called.
    interface Listener
    interface UpdateListener : Listener {
        fun onGamesUpdated()
    }
    interface GameListener : Listener {
        fun onGame(game: Game)
    }
    interface LoadListener : Listener {
        fun onLoad()
    }
    interface StatsListener : Listener {
        fun onStatsUpdated()
    }
    interface SyncDoneListener : Listener {
        fun onSyncDone()
    }
    interface SyncStartListener : Listener {
        fun onSyncStarted()
    }
    interface DoneListener : Listener {
        fun onDone()
    }
    interface ScrollListener : Listener {
        fun onScroll(show: Boolean)
    }
}
