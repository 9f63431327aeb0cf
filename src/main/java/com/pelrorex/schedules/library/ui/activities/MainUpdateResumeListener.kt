/*
 * Resumes an immediate update that is already in progress once update info arrives, sending the
 * user back into that flow on MainActivity. Any exception is logged, not rethrown.
 */
package com.pelrorex.schedules.library.ui.activities

import android.util.Log
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.OnSuccessListener

internal class MainUpdateResumeListener(private val activity: MainActivity, private val appUpdateManager: AppUpdateManager): OnSuccessListener<AppUpdateInfo> {
  override fun onSuccess(info: AppUpdateInfo) {
    try {
      // Only the in-progress state is checked; a freshly available update is left to
      // MainUpdateCompleteListener. Both listeners use the same request code, so one result
      // handler covers either flow.
      if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
        // 78 is the request code of the update flow result
        appUpdateManager.startUpdateFlowForResult(
          info, AppUpdateType.IMMEDIATE, activity,
          78
        )
      }
    } catch (e: Exception) {
      Log.e("MainActivity", "checkResumeAppUpdate", e)
    }
  }
}
