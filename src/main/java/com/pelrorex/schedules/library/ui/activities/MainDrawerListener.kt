/*
 * Reacts to the main navigation drawer opening and closing; slide and state-change callbacks do
 * nothing.
 */
package com.pelrorex.schedules.library.ui.activities

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.notification.GameNotifier
import com.pelrorex.schedules.library.utils.Analytics

class MainDrawerListener(val activity: MainActivity): DrawerLayout.DrawerListener {
  override fun onDrawerStateChanged(newState: Int) {

  }

  override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

  }

  override fun onDrawerClosed(drawerView: View) {
    // GameNotifier.notifyDone is called on close only when the cache's filter is set to favorite
    // teams; with any other filter, closing the drawer has no effect.
    if (ScheduleCache.getFilter().isFavoriteTeams) {
      GameNotifier.notifyDone()
    }
  }

  override fun onDrawerOpened(drawerView: View) {
    // The header colour is reapplied on every open, so it follows the current theme colour in
    // Settings even if that changed since the last open.
    activity.findViewById<View>(ViewIds.drawerHeader).setBackgroundColor(Settings.get.themeColor)
    Analytics.logScreenView("Menu")
  }
}
