/*
 * Opens the team's ticket link in whatever app handles ACTION_VIEW for it, after URL-decoding the
 * stored string.
 */
package com.pelrorex.schedules.library.ui.activities

import android.content.Intent
import android.net.Uri
import android.view.View
import com.pelrorex.schedules.library.model.Team
import java.net.URLDecoder

internal class TeamTicketClickListener(private val activity: TeamActivity, private val team: Team): View.OnClickListener {
  override fun onClick(view: View?) {
    // URLDecoder turns percent escapes into characters and '+' into a space before parsing, so
    // "%3A" becomes ":".
    activity.startActivity(Intent(Intent.ACTION_VIEW,
      Uri.parse(URLDecoder.decode(team.ticketUrl, "UTF-8"))))
  }
}
