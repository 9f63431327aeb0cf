/*
 * Runnable that shows a status message on SplashActivity's status text view.
 */
package com.pelrorex.schedules.library.ui.activities

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.pelrorex.schedules.library.ViewIds

class SplashStatusUpdateTask(private val activity: SplashActivity, private val statusText: String): Runnable {
  override fun run() {
    // The safe call skips the update when the view is not found. Setting visibility makes a hidden
    // view appear with the first message.
    activity.findViewById<AppCompatTextView>(ViewIds.splashStatusView)?.apply {
      text = statusText
      visibility = View.VISIBLE
    }
  }
}
