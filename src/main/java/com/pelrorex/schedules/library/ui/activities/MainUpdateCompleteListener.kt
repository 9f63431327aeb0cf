package com.pelrorex.schedules.library.ui.activities

import android.util.Log
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task

/**
 * Handles the result of an app update check. If an update is available and the immediate, blocking
 * flow is allowed for it, it starts that flow on MainActivity. Any exception from reading the
 * result or starting the flow is logged, not rethrown.
 */
internal class MainUpdateCompleteListener(private val activity: MainActivity, private val appUpdateManager: AppUpdateManager): OnCompleteListener<AppUpdateInfo> {
  override fun onComplete(task: Task<AppUpdateInfo>) {
    try {
      // Reading task.result throws when the check itself failed; that exception ends up in the
      // catch below. This line logs at error level even when the check succeeds.
      Log.e("MainActivity", "code: " + task.result.availableVersionCode())
      // Both conditions must hold: an update that only allows another update type starts nothing
      // here.
      if (task.result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
        task.result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
      ) {
        // 78 is the request code of the update flow result
        appUpdateManager.startUpdateFlowForResult(
          task.result,
          AppUpdateType.IMMEDIATE,
          activity,
          78
        )
      }
    } catch (e: Exception) {
      Log.e("MainActivity", "checkAppUpdate, addOnCompleteListener", e)
    }
  }
}
