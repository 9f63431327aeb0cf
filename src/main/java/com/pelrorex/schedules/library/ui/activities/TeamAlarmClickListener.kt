/*
 * Opens the alarm dialog for this team when the toolbar alarm icon is tapped, using the dialog
 * class's simple name as the fragment tag.
 */
package com.pelrorex.schedules.library.ui.activities

import android.view.View
import com.pelrorex.schedules.library.model.Team
import com.pelrorex.schedules.library.ui.fragments.dialog.GameAlarmDialogFragment

internal class TeamAlarmClickListener(private val activity: TeamActivity, private val team: Team): View.OnClickListener {
  override fun onClick(view: View?) {
    val alarmFragment = GameAlarmDialogFragment.createForTeam(team)
    alarmFragment.show(activity.supportFragmentManager, alarmFragment.javaClass.simpleName)
  }
}
