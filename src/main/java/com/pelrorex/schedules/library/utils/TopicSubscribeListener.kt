/*
 * Listens for the completion of a topic subscription task. A failed task writes a line naming the
 * topic to the Crashlytics log, and success logs nothing.
 */
package com.pelrorex.schedules.library.utils

import com.crashlytics.android.Crashlytics
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal class TopicSubscribeListener<in TResult> : OnCompleteListener<Void> {

    private val topic: String
    internal constructor(topic: String) {
        this.topic = topic
    }

    override fun onComplete(task: Task<Void>) {
        if (!task.isSuccessful) {
            Crashlytics.log("Topic subscription failed: " + topic)
        }
    }
}
