package com.pelrorex.schedules.library.notification

import android.app.Activity
import android.view.View
import com.pelrorex.schedules.library.ui.activities.GameActivity

/**
 * The "View game" action of a push message's snackbar: opens that game's page.
 */
class ViewGameListener(private val message: SportsMessagingService.GameMessage, private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        GameActivity.launch(message.game.id, activity)
    }
}
