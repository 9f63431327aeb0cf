/*
 * Supplies each bound widget list with a SportsRemoteViewFactory built from the app context and
 * the binding intent.
 */
package com.pelrorex.schedules.library.widget

import android.content.Intent
import android.widget.RemoteViewsService

class SportsWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): SportsRemoteViewFactory {
        return SportsRemoteViewFactory(applicationContext, intent)
    }
}
