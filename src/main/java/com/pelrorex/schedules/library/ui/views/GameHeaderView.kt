/*
 * Binds one Game to a header layout showing both teams' names, logos, records, scores, a status
 * line, an alert ticker and, for live baseball data, a field view. Everything flows through
 * bindGame, which fills the views in stages and finishes with updateBaseballField, so that last
 * step can overwrite or hide the status line set earlier. The field view is inflated from a stub
 * the first time it is needed and kept in baseballFieldView, so later binds reuse the same
 * instance. Team-name layout and logo display both depend on the global Settings at bind time.
 */
package com.pelrorex.schedules.library.ui.views

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.format.todayTomorrowYesterdayLong
import com.pelrorex.schedules.library.format.todayTomorrowYesterdayTimeLong
import com.pelrorex.schedules.library.format.animateTextChange
import com.pelrorex.schedules.library.format.themedColor
import com.pelrorex.schedules.library.format.spanSize
import com.pelrorex.schedules.library.model.Game
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.ui.game.BaseballFieldView
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

import java.util.Locale

class GameHeaderView : FrameLayout {
    private var baseballFieldView: BaseballFieldView? = null
    /**
     * Resolved once when the view is constructed, and used for cancelled, postponed and delayed
     * status text and for the alert ticker.
     */
    private val statusHighlightColor = themedColor(
        R.color.game_status_highlight_dark,
        R.color.game_status_highlight_light
    )

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    fun bindGame(game: Game, showFinalScoreImmediately: Boolean = false) {

        // If either team is missing, nothing is rebound and the views keep whatever an earlier
        // bind left in them.
        val homeTeam = game.homeTeam ?: return
        val awayTeam = game.awayTeam ?: return

        // Text
        if (Settings.get.showLongTeamNames) {

            // Long form is two uppercased lines, location then name, which is why both team views
            // get maxLines = 2 below.
            var awayText = "${awayTeam.location.uppercase(Locale.getDefault())}\n${awayTeam.nameModified.uppercase(Locale.getDefault())}"

            val awaySpannable = SpannableString(awayText)
            val awayLocationLength = awayTeam.location.length

            // The 0.9 span runs from 0 to the location's length, so only the first line is
            // affected; for an 11-character location it covers indices 0 to 10 and stops before
            // the newline.
            awaySpannable.spanSize(0.9f,0, awayLocationLength)

            var homeText = "${homeTeam.location.uppercase(Locale.getDefault())}\n${homeTeam.nameModified.uppercase(Locale.getDefault())}"

            val homeSpannable = SpannableString(homeText)
            val homeLocationLength = homeTeam.location.length

            homeSpannable.spanSize(0.9f,0, homeLocationLength)

            findViewById<AppCompatTextView>(ViewIds.awayTeamView)?.let {
                it.maxLines = 2
            }

            findViewById<AppCompatTextView>(ViewIds.homeTeamView)?.let {
                it.maxLines = 2
            }

            findViewById<AppCompatTextView>(ViewIds.awayTeamView)?.let {
                it.text = awaySpannable
            }

            findViewById<AppCompatTextView>(ViewIds.homeTeamView)?.let {
                it.text = homeSpannable
            }
        }
        else {
            findViewById<AppCompatTextView>(ViewIds.awayTeamView)?.let {
                it.text = awayTeam.nameModified
            }

            findViewById<AppCompatTextView>(ViewIds.homeTeamView)?.let {
                it.text = homeTeam.nameModified
            }

        }


        // Click behavior
        if (!homeTeam.isTemporary()) {
            findViewById<LinearLayout>(ViewIds.homeLayout)?.let {
                it.setOnClickListener(GameHeaderTeamClickListener(this, homeTeam))
            }
        }

        // Click behavior
        if (!awayTeam.isTemporary()) {
            findViewById<LinearLayout>(ViewIds.awayLayout)?.let {
                it.setOnClickListener(GameHeaderTeamClickListener(this, awayTeam))
            }
        }

        // Logos
        if (Settings.get.showLogos) {
            // A null drawable leaves that logo view's image and visibility untouched.
            homeTeam.logoDrawable(true)?.let { drawable ->
                findViewById<AppCompatImageView>(ViewIds.homeLogoView)?.let {
                    it.setImageDrawable(drawable)
                    it.visibility = View.VISIBLE
                }
            }
            awayTeam.logoDrawable(true)?.let { drawable ->
                findViewById<AppCompatImageView>(ViewIds.awayLogoView)?.let {
                    it.setImageDrawable(drawable)
                    it.visibility = View.VISIBLE
                }
            }
        } else {
            findViewById<AppCompatImageView>(ViewIds.homeLogoView).visibility = View.GONE
            findViewById<AppCompatImageView>(ViewIds.awayLogoView).visibility = View.GONE
        }

        if (!game.isPreseason) {
            // The text is replaced only when it differs from the record, so an unchanged record is
            // not set again.
            if (findViewById<AppCompatTextView>(ViewIds.homeExtraView)?.text != homeTeam.getRecordForGame(game)) {
                findViewById<AppCompatTextView>(ViewIds.homeExtraView)?.let { it.text = homeTeam.getRecordForGame(game) }
            }
            if (findViewById<AppCompatTextView>(ViewIds.awayExtraView)?.text != awayTeam.getRecordForGame(game)) {
                findViewById<AppCompatTextView>(ViewIds.awayExtraView)?.let { it.text = awayTeam.getRecordForGame(game) }
            }
            findViewById<AppCompatTextView>(ViewIds.homeExtraView)?.let { it.visibility = View.VISIBLE }
            findViewById<AppCompatTextView>(ViewIds.awayExtraView)?.let { it.visibility = View.VISIBLE }
        }
        else {
            // Preseason games hide the record views entirely.
            findViewById<AppCompatTextView>(ViewIds.homeExtraView)?.let { it.visibility = View.GONE }
            findViewById<AppCompatTextView>(ViewIds.awayExtraView)?.let { it.visibility = View.GONE }
        }

        when {
            game.isLive -> {
                // Live scores animate to the new value unless the caller asks for them to be set
                // directly.
                if (showFinalScoreImmediately) {
                    findViewById<AppCompatTextView>(ViewIds.homeScoreView)?.let {
                        it.text = game.homeScore.toString()
                    }

                    findViewById<AppCompatTextView>(ViewIds.awayScoreView)?.let {
                        it.text = game.awayScore.toString()
                    }
                }
                else {
                    findViewById<AppCompatTextView>(ViewIds.homeScoreView)?.let {
                        it.animateTextChange(game.homeScore.toString())
                    }

                    findViewById<AppCompatTextView>(ViewIds.awayScoreView)?.let {
                        it.animateTextChange(game.awayScore.toString())
                    }

                }
                findViewById<AppCompatTextView>(ViewIds.homeScoreView)?.let {
                    it.visibility = View.VISIBLE
                }
                findViewById<AppCompatTextView>(ViewIds.awayScoreView)?.let {
                    it.visibility = View.VISIBLE
                }
            }
            game.isComplete -> {
                findViewById<AppCompatTextView>(ViewIds.homeScoreView)?.let {
                    it.text = game.homeScore.toString()
                }

                findViewById<AppCompatTextView>(ViewIds.awayScoreView)?.let {
                    it.text = game.awayScore.toString()
                }
                findViewById<AppCompatTextView>(ViewIds.homeScoreView)?.let {
                    it.visibility = View.VISIBLE
                }
                findViewById<AppCompatTextView>(ViewIds.awayScoreView)?.let {
                    it.visibility = View.VISIBLE
                }
            }
            else -> {
                // INVISIBLE rather than GONE, so games without a score keep the same header layout
                // space.
                findViewById<AppCompatTextView>(ViewIds.homeScoreView)?.let {
                    it.visibility = View.INVISIBLE
                }
                findViewById<AppCompatTextView>(ViewIds.awayScoreView)?.let {
                    it.visibility = View.INVISIBLE
                }
            }
        }

        when {
            game.isScheduled -> {

                // Get date text
                var date = if (game.isTimeTBD) {
                    "${game.start.todayTomorrowYesterdayLong()}\nTBD"
                }
                else {
                    game.start.todayTomorrowYesterdayTimeLong()
                }
                // When the first newline comes after the first space, every space becomes a
                // newline; a value shaped like "A B\nC" gives indices 3 > 1 and becomes "A\nB\nC".
                // With no newline indexOf returns -1, so the text is unchanged.
                if (date.indexOf("\n") > date.indexOf(" ")) {
                    date = date.replace(" ", "\n")
                }

                findViewById<AppCompatTextView>(ViewIds.statusView)?.let {
                    it.text = date
                }
                findViewById<AppCompatTextView>(ViewIds.statusView)?.let {
                    it.visibility = View.VISIBLE
                }
            }
            game.isComplete -> {
                var statusText = context.getString(game.statusStringResource)
                // A null period counts as 0, so nothing is appended; only periods past nine are
                // shown, for example 10 gives "<status> / 10".
                val currentPeriod = game.currentPeriod ?: 0

                if (currentPeriod > 9) {
                    statusText = "$statusText / ${game.currentPeriod}"
                }

                findViewById<AppCompatTextView>(ViewIds.statusView)?.let {
                    it.text = statusText
                }
                findViewById<AppCompatTextView>(ViewIds.statusView)?.let {
                    it.visibility = View.VISIBLE
                }
                hideBaseballField()
            }
            game.isCancelledOrPostponed -> {
                findViewById<AppCompatTextView>(ViewIds.statusView)?.let {
                    it.setText(game.statusStringResource)
                }
                findViewById<AppCompatTextView>(ViewIds.statusView)?.let {
                    it.setTextColor(statusHighlightColor)
                }
                findViewById<AppCompatTextView>(ViewIds.statusView)?.let {
                    it.visibility = View.VISIBLE
                }
                hideBaseballField()
            }
            game.isDelayed -> {
                findViewById<AppCompatTextView>(ViewIds.statusView)?.let {
                    // A non-blank ticker from liveBase takes priority over the generic delayed
                    // status string.
                    it.text = if (!game.liveBase?.ticker.isNullOrBlank() ) {
                        game.liveBase?.ticker
                    }
                    else {
                        context.getString(game.statusStringResource)
                    }
                }
                findViewById<AppCompatTextView>(ViewIds.statusView)?.let {
                    it.setTextColor(statusHighlightColor)
                }
                findViewById<AppCompatTextView>(ViewIds.statusView)?.let {
                    it.visibility = View.VISIBLE
                }
                hideBaseballField()
            }
        }

        updateBaseballField(game)

    }

    /**
     * Has no effect until the field view has been inflated at least once.
     */
    private fun hideBaseballField() = baseballFieldView?.let {
        it.visibility = View.GONE
    }

    /**
     * Shows the field only when baseballLive is present; the visibility starts as GONE and is
     * switched to VISIBLE only after a successful update. It also sets the alert ticker from
     * game.live, a separate source from the liveBase ticker used for delayed games.
     */
    private fun updateBaseballField(game: Game) {
        val baseballLive = game.baseballLive
        var baseBallViewVisibility = View.GONE

        // Live baseball field
        baseballLive?.let {
            when {
                // Before play the status line shows warm-up text and the field is hidden. The
                // early return skips the alert section, so the alert view keeps its previous text.
                it.isPregameOrWarmup -> {
                    findViewById<AppCompatTextView>(ViewIds.statusView)?.let {
                        it.text = "Warm-up"
                    }
                    baseballFieldView?.let {
                        it.visibility = View.GONE
                    }
                    return
                }
            }
            // With live field data the field replaces the status line, hiding any text set in
            // bindGame.
            findViewById<AppCompatTextView>(ViewIds.statusView).let {
                it.visibility = View.GONE
            }

            // No Live View, so Inflate
            if (baseballFieldView == null) {
                // A ViewStub can be inflated only once, so the inflated view is cached here and
                // the null check keeps later binds from touching the stub again.
                baseballFieldView = findViewById<ViewStub>(ViewIds.baseballFieldStub).inflate() as BaseballFieldView
            }

            baseballFieldView?.updateStatus(it.fieldInfo, true)

            baseBallViewVisibility = View.VISIBLE
        }

        // Without baseballLive this hides a previously inflated field.
        baseballFieldView?.let {
            it.visibility = baseBallViewVisibility
        }

        // Alert Text
        if ( !game.live?.ticker.isNullOrBlank() ) {

            findViewById<AppCompatTextView>(ViewIds.gameAlertView)?.let {
                it.text = game.live?.ticker
            }
            findViewById<AppCompatTextView>(ViewIds.gameAlertView)?.let {
                it.setTextColor(statusHighlightColor)
            }
        }
        else {
            // An empty or blank ticker clears the alert text.
            findViewById<AppCompatTextView>(ViewIds.gameAlertView)?.let {
                it.text = ""
            }
        }

    }

}
