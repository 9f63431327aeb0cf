/*
 * When the view is clicked, opens the game screen for the game given at construction, using the
 * clicked view's context.
 */
package com.pelrorex.schedules.library.ui.fragments

import android.view.View
import com.pelrorex.schedules.library.model.Game
import com.pelrorex.schedules.library.ui.activities.GameActivity

internal class GameClickListener(private val game: Game) : View.OnClickListener {

    override fun onClick(view: View) {
        GameActivity.launch(game.id, view.context)
    }
}
