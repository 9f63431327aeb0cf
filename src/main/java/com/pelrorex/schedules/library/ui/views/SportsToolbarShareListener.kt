/*
 * Shares an image of the game from the toolbar's context, passing the first live status line when
 * live data exists and null otherwise.
 */
package com.pelrorex.schedules.library.ui.views

import android.view.View
import com.pelrorex.schedules.library.model.Game
import com.pelrorex.schedules.library.utils.ShareManager

internal class SportsToolbarShareListener(private val toolbar: SportsToolbar, private val game: Game) : View.OnClickListener {
    override fun onClick(v: View) {
        ShareManager.shareGameImage(game, game.liveBase?.statusLine1, toolbar.context)
    }
}
