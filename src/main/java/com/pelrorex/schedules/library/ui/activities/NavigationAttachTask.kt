/*
 * Runnable that closes MainActivity's navigation drawer, looking up both views by id each time it
 * runs.
 */
package com.pelrorex.schedules.library.ui.activities

import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.pelrorex.schedules.library.ViewIds

class NavigationAttachTask(private val activity: MainActivity): Runnable {
  override fun run() {
    // DrawerLayout.closeDrawer needs the view to be one of that layout's drawers; passing any
    // other view makes it throw.
    activity.findViewById<DrawerLayout>(ViewIds.drawerLayout).closeDrawer(
      activity.findViewById<NavigationView>(ViewIds.navigationView))
  }
}
