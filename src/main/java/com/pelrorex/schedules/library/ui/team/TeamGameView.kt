/*
 * Renders one game of a team's schedule from that team's point of view: the opponent's name, logo
 * and record, an at/vs label, a status block, channels and an alarm button. bindGame works out
 * whether the schedule team is at home and picks the opponent. It then runs four binders, each
 * filling its own child views. bindAlarm and bindChannels set visibility on both branches, so a
 * recycled view that last showed a bye week is restored. Text is assembled with
 * SpannableStringBuilder and the span helpers.
 */
package com.pelrorex.schedules.library.ui.team

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.format.formatTime
import com.pelrorex.schedules.library.format.themedColorRes
import com.pelrorex.schedules.library.format.themedDrawableRes
import com.pelrorex.schedules.library.format.updateLeftDrawable
import com.pelrorex.schedules.library.format.updateRightDrawable
import com.pelrorex.schedules.library.format.spanColor
import com.pelrorex.schedules.library.format.spanFont
import com.pelrorex.schedules.library.format.spanImage
import com.pelrorex.schedules.library.format.spanSize
import com.pelrorex.schedules.library.format.spanStyle
import com.pelrorex.schedules.library.format.todayTomorrowYesterdayShort
import com.pelrorex.schedules.library.ui.GameAlarmClickListener
import com.pelrorex.schedules.library.model.Game
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.model.Team
import com.pelrorex.schedules.library.model.TeamFavorites
import com.pelrorex.schedules.library.ui.activities.BaseActivity
import com.pelrorex.schedules.library.ui.views.GameView
import com.pelrorex.schedules.library.utils.AppUtils
import com.pelrorex.schedules.library.utils.ScreenMetrics
import com.pelrorex.schedules.library.utils.ThemeDrawables
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class TeamGameView : FrameLayout {
    private val gameRecordColor = themedColorRes(R.color.game_record_dark, R.color.game_record_light)
    private val rankColor = themedColorRes(R.color.white, android.R.color.black)
    private val tvIcon = themedDrawableRes(R.drawable.icon_tv_dark, R.drawable.icon_tv_light)
    private val radioIcon = themedDrawableRes(R.drawable.icon_radio_dark, R.drawable.icon_radio_light)
    /**
     * This is evaluated once per view, so changing the long-name setting only affects views
     * created afterwards.
     */
    private val logoSize = if (Settings.get.showLongTeamNames) GameView.longLogoSize else GameView.shortLogoSize

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    fun bindGame(game: Game, scheduleTeam : Team) {
        val isHomeGame = game.homeId == scheduleTeam.id
        val displayTeam = if (isHomeGame) game.awayTeam else game.homeTeam

        // The opponent is the away team for a home game and the home team otherwise. If the
        // opponent is null nothing is bound, and the view keeps what it last showed.
        if (displayTeam != null) {
            bindAlarm(game)
            bindChannels(game)
            bindTeamName(game, displayTeam)
            bindStatus(game, scheduleTeam, isHomeGame)
            // "vs" marks a home game and "@" an away one. The label is made visible here because
            // showByeWeek hides it.
            findViewById<AppCompatTextView>(ViewIds.atVsView).text = if (isHomeGame) "vs" else "@"
            findViewById<AppCompatTextView>(ViewIds.atVsView).visibility = VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    fun showByeWeek(week: Int) {
        findViewById<AppCompatTextView>(ViewIds.atVsView).visibility = GONE
        findViewById<AppCompatImageView>(ViewIds.alarmImageView).visibility = GONE
        findViewById<LinearLayout>(ViewIds.channelLayout).visibility = GONE
        findViewById<AppCompatTextView>(ViewIds.statusView).text = "${resources.getString(R.string.week)} $week"
        findViewById<AppCompatTextView>(ViewIds.teamNameView).text = resources.getString(R.string.bye_week)
    }


    override fun onFinishInflate() {
        super.onFinishInflate()

        // This runs after inflation so that the container child exists when it is looked up.
        findViewById<LinearLayout>(ViewIds.container).background = ThemeDrawables.createGameItemDrawable(false)
    }

    private fun bindTeamName(game: Game, team: Team) {
        val builder = SpannableStringBuilder()

        // A missing rank becomes 0 and gets no prefix. A rank of 5 adds a bold, coloured "5 "
        // before the name, shifting every later index by two.
        val rank = ScheduleCache.getPolls().rankFor(team) ?: 0
        if (rank > 0) {
            builder.append(rank.toString())
            builder.spanStyle(Typeface.BOLD, 0)
            builder.spanColor(rankColor, 0)
            builder.append(" ")
        }

        // Long names carry a line break. Text up to the break index is drawn at 70% size, and the
        // view allows two lines. `nameStart` is where the name starts in the builder.
        if (Settings.get.showLongTeamNames) {
            val fullName = team.fullNameBreak
            val breakIndex = fullName.indexOf("\n")
            val nameStart = builder.length
            builder.append(fullName)
            if (breakIndex > -1)
                // For example, after the prefix "5 " nameStart is 2, and a name "City\nName" has
                // breakIndex 4, so indices 2 to 6 are shrunk.
                builder.spanSize(0.7f, nameStart, nameStart + breakIndex)
            findViewById<AppCompatTextView>(ViewIds.teamNameView).maxLines = 2
        }
        else {
            builder.append(team.name)
            findViewById<AppCompatTextView>(ViewIds.teamNameView).maxLines = 1
        }

        if (!game.isPreseason) {
            // The +1 skips the separating space so only the record is styled. For example, at
            // length 8 the space lands at 8 and the record starts at 9. Preseason games show no
            // record.
            val gameRecordStart = builder.length + 1
            builder.append(" ").append(team.getRecordForGame(game))
            builder.spanSize(0.7f, gameRecordStart)
            builder.spanColor(gameRecordColor, gameRecordStart)
            builder.spanFont("sans-serif-light", gameRecordStart)
        }


        findViewById<AppCompatTextView>(ViewIds.teamNameView).text = builder

        // The logo appears only when the setting allows and is sized as a logoSize square;
        // otherwise null is passed for the left drawable.
        var logo = if (Settings.get.showLogos) team.logoDrawable else null

        logo?.setBounds(0, 0, logoSize, logoSize)
        findViewById<AppCompatTextView>(ViewIds.teamNameView).updateLeftDrawable(logo, true)

        var favoriteIcon = if (TeamFavorites.isFavorite(team))
            AppCompatResources.getDrawable(context, R.drawable.favorite_list)
        else null
        // Favorite teams get a fixed 11 by 13 dp marker on the right.
        favoriteIcon?.setBounds(0, 0,
                ScreenMetrics.dpToPxRounded(11),
                ScreenMetrics.dpToPxRounded(13))
        findViewById<AppCompatTextView>(ViewIds.teamNameView).updateRightDrawable(favoriteIcon, true)
    }

    private fun bindStatus(game: Game, team: Team, isHomeGame : Boolean) {
        val builder = SpannableStringBuilder()
        val week = game.weekDisplay

        // The branches are checked in order, so a completed game is never shown as delayed or TBD.
        if (game.isComplete) {
            if (!game.hideScores()) {
                // The schedule team's score comes first: if it is away with awayScore 3 and
                // homeScore 5, this gives "3-5".
                val score = if (isHomeGame) "${game.homeScore}-${game.awayScore}" else "${game.awayScore}-${game.homeScore}"
                val gameWinnerId = game.winningTeamId
                val isGameWinner = gameWinnerId != null && gameWinnerId == team.id
                // A null winner counts as a tie; otherwise Win or Loss depends on whether the
                // winner is the schedule team.
                val isGameTie = game.winningTeamId == null

                if (game.isFinalShootOut)
                    builder.append("SO ")
                else if (game.isFinalOvertime)
                    builder.append("OT ")

                if (isGameTie)
                    builder.append("Tie ")
                else if (isGameWinner) {
                    builder.append("Win ")
                    builder.spanColor(R.color.won, 0)
                }
                else {
                    builder.append("Loss ")
                    builder.spanColor(R.color.lost, 0)
                }

                builder.append(score)
                // These spans start at index 0, so they also cover the SO/OT prefix and the result
                // word, not only the score.
                builder.spanFont("sans-serif-medium", 0)
                builder.spanSize(1.1f, 0)
                builder.append("\n")
            }

            // When scores are hidden, only the optional week line and the short day remain.
            if (!week.isNullOrBlank())
                builder.append(week).append("\n")

            builder.append(game.start.todayTomorrowYesterdayShort())
        }
        else if (game.isCancelledOrPostponed || game.isDelayed) {
            // The game's own status string heads the block, followed by the optional week and the
            // short day.
            builder.append(resources.getString(game.statusStringResource))
                    .append("\n")
            if (!week.isNullOrBlank())
                builder.append(week).append("\n")
            builder.append(game.start.todayTomorrowYesterdayShort())
        }
        else if (game.isTimeTBD) {
            if (!week.isNullOrBlank())
                builder.append(week).append("\n")
            // An unknown start time shows the day followed by "TBD" in place of a clock time.
            builder.append(game.start.todayTomorrowYesterdayShort()).append("\nTBD")
        }
        else {
            if (!week.isNullOrBlank())
                builder.append(week).append("\n")
            builder.append(game.start.todayTomorrowYesterdayShort())
                    .append("\n")
                    .append(game.start.formatTime())
        }

        findViewById<AppCompatTextView>(ViewIds.statusView).text = builder
    }

    private fun bindChannels(game: Game) {
        val showTv = Settings.get.showTvInGameList && !game.tv.isNullOrBlank()
        val showRadio = Settings.get.showRadioInGameList && !game.radio.isNullOrBlank()

        // The whole channel row is hidden for finished or cancelled games, or when no TV or radio
        // entry is both enabled and non-blank. Otherwise each line shows or hides on its own.
        if (game.isCompleteOrCancelled || (!showTv && !showRadio)) {
            findViewById<LinearLayout>(ViewIds.channelLayout).visibility = GONE
        }
        else {
            findViewById<LinearLayout>(ViewIds.channelLayout).visibility = VISIBLE
            if (showTv) {
                // the leading "a" is the placeholder the icon is drawn over
                val tvSpan = SpannableString("a ${game.tv}")
                tvSpan.spanImage(tvIcon)
                findViewById<AppCompatTextView>(ViewIds.tvTextView).text = tvSpan
                findViewById<AppCompatTextView>(ViewIds.tvTextView).visibility = VISIBLE
            }
            else {
                findViewById<AppCompatTextView>(ViewIds.tvTextView).visibility = GONE
            }


            if (showRadio) {
                val radioSpan = SpannableString("a ${game.radio}")
                radioSpan.spanImage(radioIcon)
                findViewById<AppCompatTextView>(ViewIds.radioTextView).text = radioSpan
                findViewById<AppCompatTextView>(ViewIds.radioTextView).visibility = VISIBLE
            }
            else
                findViewById<AppCompatTextView>(ViewIds.radioTextView).visibility = GONE
        }
    }

    private fun bindAlarm(game: Game) {
        // Delayed games keep the alarm button; only completed, TBD, cancelled or postponed games
        // hide it. The icon reflects either a game alarm or a team alarm.
        if (game.isComplete || game.isTimeTBD || game.isCancelledOrPostponed)
            findViewById<AppCompatImageView>(ViewIds.alarmImageView).visibility = GONE
        else {
            findViewById<AppCompatImageView>(ViewIds.alarmImageView).run {
                visibility = VISIBLE
                setImageDrawable(AppUtils.getAlarmIcon(context, game.hasGameOrTeamAlarm))
            }
            // The view's context must be a BaseActivity, or this cast throws. The same listener
            // handles both click and long click.
            val clickListener = GameAlarmClickListener(game, context as BaseActivity)
            findViewById<AppCompatImageView>(ViewIds.alarmImageView).setOnClickListener(clickListener)
            findViewById<AppCompatImageView>(ViewIds.alarmImageView).setOnLongClickListener(clickListener)
        }
    }
}
