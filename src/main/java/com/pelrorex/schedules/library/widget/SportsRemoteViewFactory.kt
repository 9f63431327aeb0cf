/*
 * Supplies the rows of a home-screen widget's game list as RemoteViews. onCreate either loads
 * games at once or, while ScheduleCache is not subscribed, starts initialization in the background
 * and leaves the list empty. onDataSetChanged reloads the games for the next available date and
 * sorts them through a chain of comparators. getCount, getItemId and getViewAt all read that one
 * list, and getViewAt fills each row through updateViews, which resets the row, binds both teams
 * and the right status, then picks scores and a bottom line by game state. The chosen date sits in
 * the companion object, so every factory instance shares it.
 */
package com.pelrorex.schedules.library.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import androidx.core.content.ContextCompat

import com.crashlytics.android.Crashlytics
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.SportsApp
import com.pelrorex.schedules.library.format.formatMonthDayDOWShort
import com.pelrorex.schedules.library.format.formatMonthDayDOWTimeShort
import com.pelrorex.schedules.library.format.formatTime
import com.pelrorex.schedules.library.global.InitializationTask
import com.pelrorex.schedules.library.model.Game
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.model.Team
import com.pelrorex.schedules.library.peristence.GameDataSource
import com.pelrorex.schedules.library.utils.AppUtils
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.joda.time.LocalDate

class SportsRemoteViewFactory(private val context: Context, private val intent: Intent?) : RemoteViewsService.RemoteViewsFactory {

    companion object {
        private const val TAG = "SportsRemoteViewFactory"

        var selectedDate: LocalDate = LocalDate.now()
        private var cachedText = ""

        /**
         * Moves selectedDate to the next date ScheduleCache reports as available from today, then
         * returns that date's games. Any exception is logged and yields an empty list, leaving the
         * widget with no rows; selectedDate keeps its new value if only the game query fails.
         */
        fun loadTodaysGames(): List<Game> {
            try {
                selectedDate = ScheduleCache.getNextAvailableDate(LocalDate.now())
                return GameDataSource.getGamesOnDate(selectedDate)
            } catch (e: Exception) {
                Crashlytics.logException(e)
            }

            return emptyList()
        }

        /**
         * True when some game that is not complete or cancelled has started or starts within five
         * minutes.
         */
        fun hasGameStartingSoon(games: List<Game>): Boolean = games.any {
            // Example: a game starting at 19:05, checked at 19:01, gives 19:00, which is before
            // now, so it counts; games already under way count too.
            !it.isCompleteOrCancelled && it.start.minusMinutes(5).isBeforeNow
        }
    }

    private var appWidgetId = 0
    private var games = listOf<Game>()

    private val highlightColor = ContextCompat.getColor(context, AppUtils.chooseForTheme(R.color.game_status_highlight_dark, R.color.game_status_highlight_light))
    private val tvIconRes = AppUtils.selectForTheme(R.drawable.icon_tv_dark, R.drawable.icon_tv_light)
    private val radioIconRes = AppUtils.selectForTheme(R.drawable.icon_radio_dark, R.drawable.icon_radio_light)

    init {
        appWidgetId = intent?.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
                ?: AppWidgetManager.INVALID_APPWIDGET_ID
    }

    /**
     * Read on every call, so a theme change applies to the next row built.
     */
    val layoutRes get() = if (ScheduleCache.isDarkTheme) R.layout.widget_game_dark else R.layout.widget_game_light

    override fun getCount() = games.size

    /**
     * hasStableIds returns true, so game ids must stay unique within one list.
     */
    override fun getItemId(position: Int) = games[position].id.toLong()

    override fun getLoadingView(): RemoteViews {
        Log.i(TAG, "getLoadingView?")

        return RemoteViews(SportsApp.app.packageName, layoutRes)
    }

    override fun getViewAt(position: Int): RemoteViews {
        val widgetView = RemoteViews(SportsApp.app.packageName, layoutRes)
        // The list can be replaced by a shorter one between calls; a position past the end gets a
        // blank row instead of an exception.
        if (position > games.size - 1) return widgetView

        val game = games[position]

        updateViews(widgetView, game)

        //fill-in intent carrying the game id for clicks on the row
        val extras = Bundle()
        extras.putInt("gid", game.id)
        val clickDetailIntent = Intent()
        clickDetailIntent.putExtras(extras)

        // The host merges this fill-in intent into the collection's pending intent template, so a
        // tap delivers the game id under "gid".
        widgetView.setOnClickFillInIntent(R.id.container, clickDetailIntent)

        return widgetView
    }

    override fun getViewTypeCount() = 1

    override fun hasStableIds() = true

    override fun onCreate() {
        Log.i(TAG, "onCreate, isDatabaseLoaded? ${ScheduleCache.isSubscribed}")

        // Until ScheduleCache is subscribed, games stay empty; initialization runs fire-and-forget
        // on the Default dispatcher and this method does not reload afterwards.
        if (!ScheduleCache.isSubscribed) {
            CoroutineScope(Dispatchers.Default).launch {
                try {
                    InitializationTask.initialize()
                } catch (t: Throwable) {
                    Crashlytics.logException(t)
                    Log.e(TAG, "onCreate initialization failed: $t")
                }
            }
        } else {
            onDataSetChanged()
        }
    }

    /**
     * Loads synchronously; the logged size is the previous list's. Each comparator asks its
     * wrapped one first, so the innermost is the primary key: favorite team, then live, delayed,
     * scheduled, not cancelled or postponed, incomplete, earlier start, and TBD time as the final
     * tiebreaker.
     */
    override fun onDataSetChanged() {
        Log.w(TAG, "onDataSetChanged ${games.size}")

        //requery games
        games = loadTodaysGames()
                .sortedWith(TbdComparator(StartTimeComparator(CompleteComparator(CancelledOrPostponedComparator(
                        ScheduledComparator(DelayedComparator(LiveComparator(FavoriteTeamComparator()))))))))
    }

    override fun onDestroy() {}

    private fun updateViews(views: RemoteViews, game: Game) {
        val homeTeam = game.homeTeam
        val awayTeam = game.awayTeam

        // Every row starts hidden and empty, so each later branch only turns on what it shows.
        views.setViewVisibility(R.id.baseball_field_layout, View.GONE)
        views.setViewVisibility(R.id.football_field_layout, View.GONE)
        views.setTextViewText(R.id.status_bottom, "")
        views.setTextViewText(R.id.status_right, "")
        views.setViewVisibility(R.id.home_triangle, View.GONE)
        views.setViewVisibility(R.id.away_triangle, View.GONE)

        // With either team missing the row shows dashes and stops, leaving the right status and
        // bottom line empty.
        if (homeTeam == null || awayTeam == null) {
            views.setTextViewText(R.id.away_name, "--")
            views.setTextViewText(R.id.home_name, "--")
            views.setTextViewText(R.id.away_score, "")
            views.setTextViewText(R.id.home_score, "")
            return
        }

        val statusColor = ContextCompat.getColor(context, R.color.game_status_light)
        val recordColor = ContextCompat.getColor(context, R.color.game_record_light)

        bindTeam(homeTeam, game, views, recordColor, true)
        bindTeam(awayTeam, game, views, recordColor, false)

        bindRightStatus(game, views, context)

        //default size
        views.setTextViewTextSize(R.id.status_bottom, TypedValue.COMPLEX_UNIT_SP, 13f)

        // True when the bottom line already carries live text; while false, bindBottomStatus fills
        // it with TV or radio at 12sp instead of the 13sp default above.
        var recordsHandled = false

        if (game.isLive) {
            recordsHandled = true

            views.setTextViewText(R.id.home_score, if (game.hideScores()) "" else game.homeScore.toString())
            views.setTextViewText(R.id.away_score, if (game.hideScores()) "" else game.awayScore.toString())

            // Without baseball live data the method returns here, skipping bindBottomStatus, so
            // the bottom text stays empty.
            val live = game.baseballLive ?: return

            views.setViewVisibility(R.id.baseball_field_layout, View.VISIBLE)

            views.setTextViewText(R.id.field_top_status, live.fieldInfo?.inning ?: "")

            views.setTextViewText(R.id.field_bottom_status, live.fieldInfo?.count ?: "")

            // Each base marker shows only when its runner flag is true; a missing fieldInfo hides
            // all three.
            views.setViewVisibility(R.id.base_1, if (live.fieldInfo?.runnerOnFirst == true) View.VISIBLE else View.GONE)
            views.setViewVisibility(R.id.base_2, if (live.fieldInfo?.runnerOnSecond == true) View.VISIBLE else View.GONE)
            views.setViewVisibility(R.id.base_3, if (live.fieldInfo?.runnerOnThird == true) View.VISIBLE else View.GONE)

            // Bottom line priority: delay ticker in the highlight color, else the first status
            // line, else fall through to TV or radio.
            if (game.isDelayed) {
                setStatusBottom(live.ticker, views, highlightColor)
            } else if (!live.statusLine1.isNullOrBlank()) {
                setStatusBottom(live.statusLine1, views, statusColor)
            } else {
                recordsHandled = false
            }
        } else if (game.isComplete && !game.hideScores()) {
            val homeScore = game.homeScore
            val awayScore = game.awayScore

            views.setTextViewText(R.id.home_score, homeScore.toString())
            views.setTextViewText(R.id.away_score, awayScore.toString())

            // The triangle marks the winner: home 5, away 3 shows the home triangle; a tie shows
            // neither.
            if (homeScore > awayScore) {
                views.setViewVisibility(R.id.home_triangle, View.VISIBLE)
            } else if (homeScore < awayScore) {
                views.setViewVisibility(R.id.away_triangle, View.VISIBLE)
            }
        } else {
            views.setTextViewText(R.id.home_score, "")
            views.setTextViewText(R.id.away_score, "")
        }

        if (!recordsHandled) {
            bindBottomStatus(game, recordColor, views)
        }
    }

    private fun setStatusBottom(text: CharSequence?, views: RemoteViews, color: Int) {
        setStatusBottomWithImage(text, views, color, 0)
    }

    /**
     * Blank or null text hides the whole bottom layout and leaves text and color untouched; only a
     * positive imgRes shows an icon, so 0 hides it.
     */
    private fun setStatusBottomWithImage(text: CharSequence?, views: RemoteViews, color: Int, imgRes: Int) {
        if (text.isNullOrBlank()) {
            views.setViewVisibility(R.id.status_bottom_layout, View.GONE)
        } else {
            views.setViewVisibility(R.id.status_bottom_layout, View.VISIBLE)
            views.setTextViewText(R.id.status_bottom, text)
            views.setTextColor(R.id.status_bottom, color)

            if (imgRes > 0) {
                views.setViewVisibility(R.id.status_bottom_img, View.VISIBLE)
                views.setImageViewResource(R.id.status_bottom_img, imgRes)
            } else {
                views.setViewVisibility(R.id.status_bottom_img, View.GONE)
            }
        }
    }

    private fun bindTeam(team: Team, game: Game, views: RemoteViews, color: Int, isHome: Boolean) {
        // A missing rank counts as 0, and only ranks above 0 are shown.
        val teamRank: Int = ScheduleCache.getPolls().rankFor(team) ?: 0
        val rank = if (teamRank > 0) " ($teamRank)" else ""

        val nameBuilder = SpannableStringBuilder(team.nameModified)
        if (!TextUtils.isEmpty(rank)) {
            nameBuilder.append(rank)
            // Only the suffix shrinks: for rank 7, " (7)" is 4 characters, so the span covers the
            // last 4 at 90% size.
            nameBuilder.setSpan(RelativeSizeSpan(0.9f), nameBuilder.length - rank.length, nameBuilder.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }

        views.setViewVisibility(if (isHome) R.id.home_favorite else R.id.away_favorite,
                if (team.isFavorite()) View.VISIBLE else View.GONE)
        views.setTextViewText(if (isHome) R.id.home_name else R.id.away_name, nameBuilder)

        val logoResId = if (isHome) R.id.home_logo else R.id.away_logo

        // Hidden when logos are off in settings or the team has no logo resource (id 0 or less).
        if (!Settings.get.showLogos || team.getLogoRes() <= 0) {
            views.setViewVisibility(logoResId, View.GONE)
        } else {
            views.setImageViewResource(logoResId, team.getLogoRes())
            views.setViewVisibility(logoResId, View.VISIBLE)
        }
    }

    /**
     * Shows at most one item, TV before radio, each only when enabled and non-empty; finished,
     * postponed and cancelled games hide the bottom line.
     */
    private fun bindBottomStatus(game: Game, color: Int, views: RemoteViews) {
        var bottomStatusSet = false

        if (game.isComplete || game.isPostponed || game.isCancelled) {
            views.setViewVisibility(R.id.status_bottom_layout, View.GONE)
            return
        } else if (Settings.get.showTvInGameList && !TextUtils.isEmpty(game.tv)) {
            bottomStatusSet = true

            setStatusBottomWithImage(game.tv, views, color, tvIconRes)
            views.setTextViewTextSize(R.id.status_bottom, TypedValue.COMPLEX_UNIT_SP, 12f)
        }

        if (!bottomStatusSet && Settings.get.showRadioInGameList && !TextUtils.isEmpty(game.radio)) {
            bottomStatusSet = true

            setStatusBottomWithImage(game.radio, views, color, radioIconRes)
            views.setTextViewTextSize(R.id.status_bottom, TypedValue.COMPLEX_UNIT_SP, 12f)
        }

        // Overrides the visibility setStatusBottomWithImage chose, so the layout is visible
        // exactly when TV or radio text was bound.
        views.setViewVisibility(R.id.status_bottom_layout, if (bottomStatusSet) View.VISIBLE else View.GONE)
    }

    /**
     * Live games leave this field empty. For other days a second line adds the short date, e.g. a
     * TBD game tomorrow shows TBD above its date, while a scheduled one shows the combined
     * date-and-time format.
     */
    private fun bindRightStatus(game: Game, views: RemoteViews, context: Context) {
        if (game.isLive) {
            views.setTextViewText(R.id.status_right, "")
            return
        }

        // Compared with the device's current date, not selectedDate, so games on a later available
        // date always show their date.
        if (!game.startDay.isEqual(LocalDate())) {
            if (game.isTimeTBD) {
                views.setTextViewText(R.id.status_right, "TBD" + "\n" + game.start.formatMonthDayDOWShort())
            } else if (game.isComplete || game.isPostponed || game.isCancelled) {
                views.setTextViewText(R.id.status_right, context.getString(game.statusStringResource) + "\n" +
                        game.start.formatMonthDayDOWShort())
            } else {
                views.setTextViewText(R.id.status_right, game.start.formatMonthDayDOWTimeShort())
            }
        } else if (game.isTimeTBD) {
            views.setTextViewText(R.id.status_right, "TBD")
        } else if (game.isComplete || game.isPostponed || game.isCancelled) {
            views.setTextViewText(R.id.status_right, context.getString(game.statusStringResource))
        } else {
            views.setTextViewText(R.id.status_right, game.start.formatTime())
        }
    }
}
