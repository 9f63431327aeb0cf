/*
 * Opens the alarm dialog for one game when the view is clicked or long-pressed.
 */
package com.pelrorex.schedules.library.ui

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.pelrorex.schedules.library.model.Game
import com.pelrorex.schedules.library.ui.fragments.dialog.GameAlarmDialogFragment
import com.pelrorex.schedules.library.utils.AppUtils

class GameAlarmClickListener(game: Game, activity: AppCompatActivity) : View.OnClickListener,
    View.OnLongClickListener {
    private val activity: AppCompatActivity = activity
    private val game: Game
    override fun onClick(view: View) {
        showDialog()
    }

    override fun onLongClick(view: View): Boolean {
        showDialog()
        // Returning true consumes the long press, so no other long-click handling runs.
        return true
    }

    private fun showDialog() {
        // The fragment is built on the calling thread. Only the show call goes through
        // AppUtils.runOnUiThreadIfAlive with the activity, tagged with the fragment's simple class
        // name.
        val fragment = GameAlarmDialogFragment.createForGame(game)
        AppUtils.runOnUiThreadIfAlive(activity) {
            try {
                fragment.show(activity.supportFragmentManager, fragment.javaClass.simpleName)
            } catch (e: Exception) {
                // failures to show the dialog are ignored
            }
        }
    }

    init {
        this.game = game
    }
}
