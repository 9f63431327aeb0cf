/*
 * Serves as a coroutine exception handler that only logs each uncaught exception as a warning. The
 * caller supplies the context key it registers under.
 */
package com.pelrorex.schedules.library.utils

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LoggingExceptionHandler internal constructor(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.w("ConnectivityMgr", "LoggingExceptionHandler caught exception", exception)
    }
}
