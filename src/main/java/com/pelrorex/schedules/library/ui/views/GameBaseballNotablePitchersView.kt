/*
 * Fills the winning, losing and saving pitcher rows of a table. The winner row is always shown,
 * and the other two are shown or hidden depending on whether a pitcher is passed.
 */
package com.pelrorex.schedules.library.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.model.Pitcher

class GameBaseballNotablePitchersView : TableLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Each call sets the visibility of all three rows, so reusing the view for a game without a
     * save hides a row shown earlier. The text of hidden rows is left as it was.
     */
    fun showNotablePitchers(winningPitcher: Pitcher, losingPitcher: Pitcher?, savingPitcher: Pitcher?) {
        findViewById<TableRow>(ViewIds.winnerRow).visibility = VISIBLE
        findViewById<TextView>(ViewIds.winnerView).text = winningPitcher.gameListLine

        if (losingPitcher != null) {
            findViewById<TableRow>(ViewIds.loserRow).visibility = VISIBLE
            findViewById<TextView>(ViewIds.loserView).text = losingPitcher.gameListLine
        } else {
            findViewById<TableRow>(ViewIds.loserRow).visibility = GONE
        }

        if (savingPitcher != null) {
            findViewById<TableRow>(ViewIds.saveRow).visibility = VISIBLE
            findViewById<TextView>(ViewIds.saverView).text = savingPitcher.gameListLine
        } else {
            findViewById<TableRow>(ViewIds.saveRow).visibility = GONE
        }
    }
}
