/*
 * Opens the game screen for one game when its view is clicked, passing the game id and the clicked
 * view's context.
 */
package com.pelrorex.schedules.library.ui.team

import android.view.View
import com.pelrorex.schedules.library.model.Game
import com.pelrorex.schedules.library.ui.activities.GameActivity

internal class GameClickListener(internal val game: Game) : View.OnClickListener {
    override fun onClick(v: View) {
        GameActivity.launch(game.id, v.context)
    }
}
