/*
 * Opens the game's ticket link with an ACTION_VIEW intent started from the toolbar's context.
 */
package com.pelrorex.schedules.library.ui.views

import android.content.Intent
import android.net.Uri
import android.view.View
import com.pelrorex.schedules.library.model.Game
import java.net.URLDecoder

internal class SportsToolbarTicketListener(private val toolbar: SportsToolbar, private val game: Game) : View.OnClickListener {
    override fun onClick(v: View) {
        // The stored URL is percent-decoded as UTF-8 before parsing, so encoded sequences such as
        // %2F become slashes in the URI.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(URLDecoder.decode(game.ticketUrl, "UTF-8")))
        toolbar.context.startActivity(intent)
    }
}
