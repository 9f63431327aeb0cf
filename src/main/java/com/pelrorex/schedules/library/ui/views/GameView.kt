/*
 * Renders one game row of a schedule list. bindGame stores the game and an optional list team,
 * then updateViews runs a fixed sequence of helpers. They fill the score or odds column, the alarm
 * icon, the TV and radio lines, the date, time or result column, both team names and the bottom
 * status bar. Every helper finds child views by ViewIds and reads the lateinit game, so bindGame
 * must run before any update. Live games go on to updateBaseballStatus, which inflates a baseball
 * field view from its stub on first use and keeps it for later binds.
 */
package com.pelrorex.schedules.library.ui.views

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.format.todayTomorrowYesterdayShort
import com.pelrorex.schedules.library.format.formatTime
import com.pelrorex.schedules.library.format.spanColor
import com.pelrorex.schedules.library.format.spanFont
import com.pelrorex.schedules.library.format.spanImage
import com.pelrorex.schedules.library.format.spanSize
import com.pelrorex.schedules.library.format.spanStyle
import com.pelrorex.schedules.library.format.themedColor
import com.pelrorex.schedules.library.format.themedColorRes
import com.pelrorex.schedules.library.format.themedDrawableRes
import com.pelrorex.schedules.library.format.updateLeftDrawable
import com.pelrorex.schedules.library.format.updateRightDrawable
import com.pelrorex.schedules.library.model.Game
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.model.Team
import com.pelrorex.schedules.library.model.TeamFavorites
import com.pelrorex.schedules.library.ui.GameAlarmClickListener
import com.pelrorex.schedules.library.ui.activities.BaseActivity
import com.pelrorex.schedules.library.ui.game.BaseballFieldView
import com.pelrorex.schedules.library.utils.AppUtils
import com.pelrorex.schedules.library.utils.ScreenMetrics
import com.pelrorex.schedules.library.utils.ThemeDrawables
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

/**
 * Child views come from layout inflation; onFinishInflate and every update helper assume children
 * with the ViewIds identifiers already exist.
 */
class GameView : FrameLayout {
    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {}

    /**
     * Set only by bindGame; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var game: Game
    /**
     * The team whose schedule the list shows, or null for a list without one. It switches
     * updateTimeView between the multi-line Win/Loss form and the compact one-line form. It also
     * keeps the favorite icon off that team's own name.
     */
    private var listTeam: Team? = null

    private var isSameGame = false

    /**
     * Holds the id from the previous bindGame, so isSameGame can tell whether a recycled view is
     * bound again to the same game; it starts at 0.
     */
    private var lastGameId = 0

    /**
     * Both field views are hidden together by hideFieldViews; baseballField stays null until a
     * live, non-warm-up baseball game first inflates its stub.
     */
    private var footballField: FootballFieldView? = null
    private var baseballField: BaseballFieldView? = null

    /**
     * The resource-id form and the resolved color-int form of the same dark/light pair; the ticker
     * text uses the int form with setTextColor.
     */
    val highlightColorRes: Int = themedColorRes(R.color.game_status_highlight_dark, R.color.game_status_highlight_light)

    val highlightColor: Int = themedColor(R.color.game_status_highlight_dark, R.color.game_status_highlight_light)


    /**
     * Each themed value is resolved once when the view is constructed, so a row keeps the theme
     * that was active then.
     */
    private val scoreInProgressColor = themedColor(R.color.game_score_in_progress_dark, R.color.game_score_in_progress_light)
    private val scoreColor = themedColor(R.color.game_score_dark, R.color.game_score_light)

    private val recordColor = themedColor(R.color.game_record_dark, R.color.game_record_light)
    private val recordColorRes = themedColorRes(R.color.game_record_dark, R.color.game_record_light)
    /**
     * A color resource id, not a color int, handed to spanColor just like recordColorRes and
     * R.color.won.
     */
    private val rankColor = themedColorRes(R.color.white, android.R.color.black)
    private val bottomStatusColor = themedColor(R.color.game_status_bottom_dark, R.color.game_status_bottom_light)
    /**
     * Drawable resource ids later passed to spanImage for the TV and radio lines.
     */
    private val tvIcon = themedDrawableRes(R.drawable.icon_tv_dark, R.drawable.icon_tv_light)
    private val radioIcon = themedDrawableRes(R.drawable.icon_radio_dark, R.drawable.icon_radio_light)

    /**
     * Assigned in the init block at the end of the class. It reads showLongTeamNames only once, so
     * an existing view keeps its logo size if that setting changes.
     */
    private val logoSize: Int

    /**
     * Null-safe, so a field view that was never inflated stays uninflated.
     */
    private fun hideFieldViews() {
        footballField?.visibility = View.GONE
        baseballField?.visibility = View.GONE
    }

    private fun updateAlarmIcon() {
        // The alarm is offered only for games that are still to be played at a known time: not
        // complete, not TBD, not cancelled or postponed.
        val showAlarm = !game.isComplete && !game.isTimeTBD && !game.isCancelledOrPostponed
        if (showAlarm) {
            findViewById<AppCompatImageView>(ViewIds.alarmImageView).setVisibility(View.VISIBLE)
            findViewById<AppCompatImageView>(ViewIds.alarmImageView).setImageDrawable(
                    AppUtils.getAlarmIcon(context, game.hasGameOrTeamAlarm))
            // A new listener is built on every bind, carrying the current game, so a recycled row
            // never acts on a game it showed before. The cast throws ClassCastException unless the
            // view sits inside a BaseActivity.
            val listener = GameAlarmClickListener(game, (context as BaseActivity))
            findViewById<AppCompatImageView>(ViewIds.alarmImageView).setOnClickListener(listener)
            findViewById<AppCompatImageView>(ViewIds.alarmImageView).setOnLongClickListener(listener)
        } else {
            findViewById<AppCompatImageView>(ViewIds.alarmImageView).setVisibility(View.GONE)
        }
    }

    /**
     * Called only for live games, from updateViews, after updateViews has reset the bottom text
     * color. Later steps override earlier ones: a ticker replaces the pitchers line set during
     * warm-up, and is shown in highlightColor.
     */
    private fun updateBaseballStatus() {
        // Guard: no live baseball data, nothing to do
        val baseballLive = game.baseballLive ?: return

        // 1) Show warm-up text when baseball state is pregame/warmup
        if (baseballLive.isPregameOrWarmup) {
            findViewById<AppCompatTextView>(ViewIds.rightStatusTextView).text = "Warm-up"
            baseballField?.visibility = View.GONE

            // Show probable pitchers line (or empty) and unhide if non-blank
            val pitchers = getProbablePitchersLine()
            findViewById<AppCompatTextView>(ViewIds.bottomStatusTextView).text = pitchers
            findViewById<FrameLayout>(ViewIds.bottomStatusLayout)
                    .visibility = if (pitchers.isBlank()) View.GONE else View.VISIBLE
        } else {
            // 2) Otherwise inflate and bind the field view
            if (baseballField == null) {
                // inflate replaces the stub in the hierarchy, so a second lookup of the stub id
                // would fail; this is why the inflated view is cached.
                baseballField = (findViewById<ViewStub>(ViewIds.baseballFieldStub)).inflate() as BaseballFieldView
            }
            baseballField?.visibility = View.VISIBLE
            baseballField?.updateStatus(baseballLive.fieldInfo)
            // The field view shows the game state, so the right-hand status text is hidden while
            // the field is up.
            findViewById<AppCompatTextView>(ViewIds.rightStatusTextView).visibility = View.GONE
        }

        // 3) If there is a ticker, show it in the bottom status & stop
        baseballLive.ticker?.let { ticker ->
            findViewById<FrameLayout>(ViewIds.bottomStatusLayout).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(ViewIds.bottomStatusTextView).apply {
                visibility = View.VISIBLE
                text = ticker
                setTextColor(highlightColor)
            }
            return
        }

        // 4) If there are no plays and no status line, hide the bottom bar
        if (!game.availablePlays && baseballLive.statusLine1.isNullOrBlank()) {
            findViewById<FrameLayout>(ViewIds.bottomStatusLayout).visibility = View.GONE
            return
        }

        // 5) Default: show the first status line in the bottom bar
        findViewById<FrameLayout>(ViewIds.bottomStatusLayout).visibility = View.VISIBLE
        findViewById<AppCompatTextView>(ViewIds.bottomStatusTextView).apply {
            visibility = View.VISIBLE
            text = baseballLive.statusLine1
        }
    }

    /**
     * Live or finished games show both scores at 18sp, tinted by live state. Future games may show
     * odds at 16sp in the record color: the spread or moneyline in the home slot and the total in
     * the away slot. Otherwise both views are hidden.
     */
    private fun updateScores() {
        // Scores or odds
        val showHomeAway = game.isLive || game.isComplete
        if (showHomeAway) {
            findViewById<TextView>(ViewIds.homeScoreView).text = game.homeScore.toString()
            findViewById<AppCompatTextView>(ViewIds.awayScoreView).text = game.awayScore.toString()
            findViewById<AppCompatTextView>(ViewIds.awayScoreView).setTextColor(if (game.isLive) scoreInProgressColor else scoreColor)
            findViewById<TextView>(ViewIds.homeScoreView).setTextColor(if (game.isLive) scoreInProgressColor else scoreColor)
            findViewById<TextView>(ViewIds.homeScoreView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            findViewById<AppCompatTextView>(ViewIds.awayScoreView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            findViewById<TextView>(ViewIds.homeScoreView).visibility = if (game.hideScores()) View.GONE else View.VISIBLE
            findViewById<AppCompatTextView>(ViewIds.awayScoreView).visibility = if (game.hideScores()) View.GONE else View.VISIBLE
        } else {
            if (Settings.get.showOdds && game.hasOdds && !game.isCancelledOrPostponed) {
                findViewById<TextView>(ViewIds.homeScoreView).text = game.odds?.spreadOrMoneyline
                findViewById<AppCompatTextView>(ViewIds.awayScoreView).text = game.odds?.total
                findViewById<TextView>(ViewIds.homeScoreView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                findViewById<AppCompatTextView>(ViewIds.awayScoreView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                findViewById<AppCompatTextView>(ViewIds.awayScoreView).setTextColor(recordColor)
                findViewById<TextView>(ViewIds.homeScoreView).setTextColor(recordColor)
                findViewById<TextView>(ViewIds.homeScoreView).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(ViewIds.awayScoreView).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(ViewIds.homeScoreView).visibility = View.GONE
                findViewById<AppCompatTextView>(ViewIds.awayScoreView).visibility = View.GONE
            }
        }

        // Winner triangles for completed games with visible scores
        if (game.isComplete && !game.hideScores()) {
            // Strict comparisons mean a tie shows neither triangle. At 3-3 both stay hidden; at
            // home 2, away 5 only the away triangle shows.
            findViewById<AppCompatImageView>(ViewIds.homeTriangleView).visibility = if (game.homeScore > game.awayScore) View.VISIBLE else View.GONE
            findViewById<AppCompatImageView>(ViewIds.awayTriangleView).visibility = if (game.homeScore >= game.awayScore) View.GONE else View.VISIBLE
        } else {
            findViewById<AppCompatImageView>(ViewIds.homeTriangleView).visibility = View.GONE
            findViewById<AppCompatImageView>(ViewIds.awayTriangleView).visibility = View.GONE
        }
    }

    /**
     * With both lines present the result is "A  •  H". With only the away line it is that line
     * alone. With neither it is the empty string, which callers treat as blank and use to hide the
     * bar.
     */
    private fun getProbablePitchersLine(): CharSequence {
        val aStr: CharSequence = game.listPreview?.awayProbable?.probableLine(game.awayTeam) ?: ""
        val hStr: CharSequence = game.listPreview?.homeProbable?.probableLine(game.homeTeam) ?: ""
        // Both lines must be non-blank to be joined with the bullet. Otherwise the non-blank one
        // (or a blank line) is returned as it is.
        if (aStr.isBlank() || hStr.isBlank()) {
            return if (aStr.isBlank()) hStr else aStr
        }
        return SpannableStringBuilder(aStr).append("  •  ").append(hStr)
    }

    /**
     * Hidden for complete or cancelled games. Otherwise each line shows when its setting is on and
     * its text is non-blank. A finished game can still reuse tvTextView in updateViews for
     * pitching decisions.
     */
    private fun updateChannelLines() {
        val showRadio = Settings.get.showRadioInGameList && !game.radio.isNullOrBlank()
        val showTv = Settings.get.showTvInGameList && !game.tv.isNullOrBlank()
        if (!game.isCompleteOrCancelled && (showTv || showRadio)) {
            findViewById<LinearLayout>(ViewIds.channelLayout).setVisibility(View.VISIBLE)
            if (showTv) {
                // Leading placeholder character for the icon
                val str = "a ${game.tv}"
                val tvStr = SpannableString(str)
                tvStr.spanImage(tvIcon)
                findViewById<AppCompatTextView>(ViewIds.tvTextView).text = tvStr
                findViewById<AppCompatTextView>(ViewIds.tvTextView).setVisibility(View.VISIBLE)
            } else {
                findViewById<AppCompatTextView>(ViewIds.tvTextView).visibility = View.GONE
            }
            if (showRadio) {
                // Built the same way as the TV line above, with a one-character prefix that
                // spanImage decorates with the radio icon.
                val str = "a ${game.radio}"
                val radioStr = SpannableString(str)
                radioStr.spanImage(radioIcon)
                findViewById<AppCompatTextView>(ViewIds.radioTextView).text = radioStr
                findViewById<AppCompatTextView>(ViewIds.radioTextView).setVisibility(View.VISIBLE)
            } else {
                findViewById<AppCompatTextView>(ViewIds.radioTextView).visibility = View.GONE
            }
        } else {
            findViewById<LinearLayout>(ViewIds.channelLayout).setVisibility(View.GONE)
        }
    }

    /**
     * Hidden while the game is live. With a list team the text spans several lines: result or
     * status, then the week label if non-blank, then the short day. Without a list team it is one
     * line: status, TBD or start time.
     */
    private fun updateTimeView() {

        if (game.isLive) {
            findViewById<AppCompatTextView>(ViewIds.timeView).visibility = View.GONE
        } else {
            val builder = SpannableStringBuilder()
            val timeView = findViewById<AppCompatTextView>(ViewIds.timeView)
            timeView.setVisibility(View.VISIBLE)
            if (listTeam != null) {
                val thisTeam = listTeam
                val weekStr = game.weekDisplay

                if (game.isComplete) {
                    if (!game.hideScores()) {
                        // The local copy is needed because listTeam is a mutable property and
                        // cannot be smart-cast, hence the !! after the null check above.
                        val won = game.winningTeamId == thisTeam!!.id
                        // A null winner counts as a tie. If the list team won an 11-period game in
                        // overtime, the first line reads "OT Win / 11".
                        val tie = game.winningTeamId == null

                        if (game.isFinalShootOut) {
                            builder.append("SO ")
                        } else if (game.isFinalOvertime) {
                            builder.append("OT ")
                        }

                        if (tie) {
                            builder.append("Tie")
                        } else if (won) {
                            builder.append("Win")
                            // The color span starts at index 0, so it also covers any "SO " or "OT
                            // " prefix appended before it.
                            builder.spanColor(R.color.won, 0)
                        } else {
                            builder.append("Loss")
                            builder.spanColor(R.color.lost, 0)
                        }
                        // The period is appended only above 9, so a regulation 9-period result
                        // shows no number.
                        if ((game.currentPeriod ?: 0) > 9) {
                            builder.append(" / ").append(game.currentPeriod.toString())
                        }
                        // Font and size spans start at 0 and are applied before the newline, so
                        // they style only the result line and not the week or day that follow.
                        builder.spanFont("sans-serif-medium", 0)
                        builder.spanSize(1.1f, 0)
                        builder.append("\n")
                    } else {
                        builder.append(resources.getString(game.statusStringResource)).append("\n")
                    }
                    if (!weekStr.isBlank()) {
                        builder.append(weekStr).append("\n")
                    }
                    builder.append(game.start.todayTomorrowYesterdayShort())
                } else if (game.isCancelledOrPostponed) {
                    builder.append(resources.getString(game.statusStringResource)).append("\n")
                    if (!weekStr.isBlank()) {
                        builder.append(weekStr).append("\n")
                    }
                    builder.append(game.start.todayTomorrowYesterdayShort())
                } else if (game.isTimeTBD) {
                    if (!weekStr.isBlank()) {
                        builder.append(weekStr).append("\n")
                    }
                    builder
                            .append(game.start.todayTomorrowYesterdayShort())
                            .append("\nTBD")
                } else {
                    if (!weekStr.isBlank()) {
                        builder.append(weekStr).append("\n")
                    }
                    builder
                            .append(game.start.todayTomorrowYesterdayShort())
                            .append("\n")
                            .append(game.start.formatTime())
                }
            } else {
                if (game.isCompleteOrCancelled) {
                    builder.append(resources.getString(game.statusStringResource))
                    // The period count is left out when scores are hidden, so extra periods cannot
                    // hint at the result.
                    if ((game.currentPeriod ?: 0) > 9 && !game.hideScores()) {
                        builder.append(" / ").append(game.currentPeriod.toString())
                    }
                } else if (game.isTimeTBD) {
                    builder.append("TBD")
                } else {
                    builder.append(game.start.formatTime())
                }
            }
            timeView.setText(builder)
        }
    }

    /**
     * Public so a caller can redraw after the bound game changes. The bottom text color is reset
     * before updateBaseballStatus may switch it to the highlight color, so a ticker color does not
     * carry over into a later bind.
     */
    fun updateViews() {
        // Scores or odds
        updateScores()
        updateAlarmIcon()
        updateChannelLines()

        // Date and time
        updateTimeView()

        updateTeamView(game.homeTeam, findViewById(ViewIds.homeNameView))
        updateTeamView(game.awayTeam, findViewById(ViewIds.awayNameView))
        findViewById<AppCompatTextView>(ViewIds.bottomStatusTextView).setTextColor(bottomStatusColor)

        if (game.isLive) {
            findViewById<AppCompatTextView>(ViewIds.rightStatusTextView).visibility = View.VISIBLE
            updateBaseballStatus()
        } else {
            findViewById<AppCompatTextView>(ViewIds.rightStatusTextView).visibility = View.GONE
            hideFieldViews()
            if (!game.isCompleteOrCancelled) {
                // Probable pitchers
                val pitchers = getProbablePitchersLine()
                findViewById<AppCompatTextView>(ViewIds.bottomStatusTextView).text = pitchers
                findViewById<FrameLayout>(ViewIds.bottomStatusLayout)
                        .setVisibility(if (pitchers.isNotBlank()) View.VISIBLE else View.GONE)
            } else {
                // For finished games with decisions, the text goes into tvTextView inside
                // channelLayout, which updateChannelLines hid just before. The radio line and
                // bottom bar are hidden. With only a losing pitcher, the text starts with the
                // bullet separator.
                if (game.isComplete && game.listComplete != null) {
                    val builder = SpannableStringBuilder()
                    val pitchingDecisions = game.listComplete
                    if (pitchingDecisions?.winningPitcher != null) {
                        builder.append("Win: ").append(pitchingDecisions.winningPitcher!!.gameListLine)
                    }
                    if (pitchingDecisions?.losingPitcher != null) {
                        builder.append("  •  ").append("Loss: ").append(pitchingDecisions.losingPitcher!!.gameListLine)
                    }
                    // Size span from index 0 covers the whole decisions line.
                    builder.spanSize(1.1f, 0)

                    val pitchers = builder
                    findViewById<AppCompatTextView>(ViewIds.tvTextView).apply {
                        text = pitchers
                        setTextColor(bottomStatusColor)
                    }
                    findViewById<AppCompatTextView>(ViewIds.radioTextView).visibility = View.GONE
                    findViewById<AppCompatTextView>(ViewIds.tvTextView)
                            .setVisibility(if (pitchers.isBlank()) View.GONE else View.VISIBLE)
                    findViewById<LinearLayout>(ViewIds.channelLayout)
                            .setVisibility(if (pitchers.isBlank()) View.GONE else View.VISIBLE)
                    findViewById<FrameLayout>(ViewIds.bottomStatusLayout).visibility = View.GONE
                } else {
                    findViewById<FrameLayout>(ViewIds.bottomStatusLayout).visibility = View.GONE
                }
            }
        }
    }

    /**
     * One-time setup once the children exist. It lifts the bottom status text by 4dp and gives the
     * container its item background. When ScreenMetrics.screenWidth is at most 800, it drops five
     * text views to 13sp.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        findViewById<AppCompatTextView>(ViewIds.bottomStatusTextView).setTranslationY(ScreenMetrics.dpToPx(-4).toFloat())

        findViewById<LinearLayout>(ViewIds.container)
                .setBackground(ThemeDrawables.createGameItemDrawable(false))

        // Smaller text on narrow screens
        if (ScreenMetrics.screenWidth <= 800) {
            findViewById<AppCompatTextView>(ViewIds.tvTextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            findViewById<AppCompatTextView>(ViewIds.radioTextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            findViewById<AppCompatTextView>(ViewIds.bottomStatusTextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            findViewById<AppCompatTextView>(ViewIds.rightStatusTextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            findViewById<AppCompatTextView>(ViewIds.timeView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        }
    }

    /**
     * The comparison runs before lastGameId is overwritten, so isSameGame compares against the
     * previous bind and not the current one.
     */
    fun bindGame(game: Game, team: Team?) {
        this.game = game
        listTeam = team
        isSameGame = (lastGameId == game.id)
        lastGameId = game.id
        updateViews()
    }


    /**
     * Builds the name text in this order: optional rank, name, optional record. It then sets the
     * logo on the left and the favorite icon on the right; force = true is passed each time. A
     * null team logs a warning, shows "--" and clears all compound drawables, so a recycled view
     * shows no stale icons.
     */
    private fun updateTeamView(team: Team?, view: TextView) {
        val str = SpannableStringBuilder()
        if (team != null) {
            var rank: Int? = ScheduleCache.getPolls().rankFor(team)
            // A missing poll rank is treated as 0, which means unranked, so no rank prefix is
            // added.
            if (rank == null) rank = 0
            // Rank
            if (rank > 0) {
                str.append(rank.toString())
                str.spanStyle(Typeface.BOLD, 0)
                str.spanColor(rankColor, 0)
                str.append(" ")
            }
            // Name
            if (Settings.get.showLongTeamNames) {
                // With long names, the name is appended only when fullNameBreak contains a line
                // break. Without one, the text holds just the rank prefix, if any, before the
                // record.
                val n = team.fullNameBreak.indexOf("\n")
                if (n > -1) {
                    str.append(team.fullNameBreak)
                    str.spanSize(0.7f, 0, n)
                }
                view.maxLines = 2
            } else {
                str.append(team.name)
                view.maxLines = 1
            }

            // Record
            if (!game.isPreseason && !game.hideScores()) {
                // The start skips the separating space. For "Dodgers" (length 7) the record spans
                // begin at index 8, at the record text itself.
                val s = str.length + 1
                str.append(" ").append(team.getRecordForGame(game))
                str.spanSize(0.65f, s)
                str.spanColor(recordColorRes, s)
                str.spanFont("sans-serif-light", s)
            }
            view.text = str

            // Logo
            val logo: Drawable? = if (Settings.get.showLogos) team.logoDrawable else null
            if (logo != null) {
                logo.setBounds(0, 0, logoSize, logoSize)
            }
            view.updateLeftDrawable(logo, force = true)

            // Favorite icon
            var fave: Drawable? = null
            if (TeamFavorites.isFavorite(team)) {
                // A favorite gets the icon only if it is not the list team itself, since that
                // team's list already implies the choice.
                if (team.id != listTeam?.id) {
                    fave = AppCompatResources.getDrawable(
                            context, R.drawable.favorite_list
                    )
                }
            }
            if (fave != null) {
                fave.setBounds(0, 0, ScreenMetrics.dpToPxRounded(11), ScreenMetrics.dpToPxRounded(13))
            }
            view.updateRightDrawable(fave, force = true)
        } else {
            Log.w("GameView", "updateView, team is NULL for game " + game.id)
            view.text = "--"
            view.setCompoundDrawables(null, null, null, null)
        }
    }

    /**
     * Computed once when the class loads, from ScreenMetrics: 18dp for short names and 24dp for
     * long names.
     */
    companion object {
        // Logo size
        val shortLogoSize: Int = ScreenMetrics.dpToPxRounded(18)

        val longLogoSize: Int = ScreenMetrics.dpToPxRounded(24)
    }

    /**
     * Runs after the property initializers above it and gives logoSize its only value.
     */
    init {
        logoSize = if (Settings.get.showLongTeamNames) longLogoSize else shortLogoSize
    }
}
