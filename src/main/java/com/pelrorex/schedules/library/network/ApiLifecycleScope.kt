/*
 * Ties coroutines to an Android lifecycle: anything launched in this scope runs on
 * ConnectivityHelper.ioContext under one shared Job, and once registered as an observer,
 * ON_DESTROY cancels all of it.
 */
package com.pelrorex.schedules.library.network

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.pelrorex.schedules.library.utils.ConnectivityHelper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class ApiLifecycleScope : CoroutineScope, LifecycleObserver {

    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = job + ConnectivityHelper.ioContext

    /** Cancels all running work once the lifecycle owner is destroyed */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        // A cancelled Job stays cancelled, so coroutines launched in this scope afterwards are
        // cancelled at once.
        job.cancel()
    }
}
