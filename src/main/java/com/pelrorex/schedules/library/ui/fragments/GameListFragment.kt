/*
 * Shows a day's or a month's games in a RecyclerView with sticky section headers and native ads
 * mixed in. loadGames reads the current filter from ScheduleCache and picks one of two paths:
 * setTeamGames for a single team's month, or buildSections for a day split into live, earlier and
 * later groups. Both paths end in setItems, which replaces gameItems, may add ads, and rebinds the
 * adapter. GameNotifier callbacks, toolbar navigation and visibility changes all trigger reloads.
 * While the fragment is resumed, a 15-second timer requests live updates, but only when a shown
 * game has started or starts within five minutes.
 */
package com.pelrorex.schedules.library.ui.fragments

import android.os.Bundle
import android.text.SpannableString
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brandongogetap.stickyheaders.StickyLayoutManager
import com.crashlytics.android.Crashlytics
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.SportsApp
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.ads.AdEventListener
import com.pelrorex.schedules.library.ads.Native
import com.pelrorex.schedules.library.ads.NativeAndBannerAdManager
import com.pelrorex.schedules.library.format.todayTomorrowYesterdayMedium
import com.pelrorex.schedules.library.format.spanSize
import com.pelrorex.schedules.library.format.setDoubleClickListener
import com.pelrorex.schedules.library.model.Game
import com.pelrorex.schedules.library.model.Poll
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.model.Team
import com.pelrorex.schedules.library.model.TeamFavorites
import com.pelrorex.schedules.library.network.ApiClient
import com.pelrorex.schedules.library.network.ApiLifecycleScope
import com.pelrorex.schedules.library.notification.GameNotifier
import com.pelrorex.schedules.library.peristence.ConferenceStore
import com.pelrorex.schedules.library.peristence.DivisionDataSource
import com.pelrorex.schedules.library.peristence.GameDataSource
import com.pelrorex.schedules.library.ui.decoration.VerticalSpacingDecoration
import com.pelrorex.schedules.library.ui.views.ByeTeamsView
import com.pelrorex.schedules.library.ui.views.GameSectionView
import com.pelrorex.schedules.library.ui.views.GameView
import com.pelrorex.schedules.library.ui.views.TeamByeView
import com.pelrorex.schedules.library.ui.views.ad.AdMobNativeAdView
import com.pelrorex.schedules.library.ui.views.ad.FacebookNativeAdView
import com.pelrorex.schedules.library.ui.views.ad.NativeAdView
import com.pelrorex.schedules.library.ui.views.ad.VerizonNativeAdView
import com.pelrorex.schedules.library.utils.Analytics
import com.pelrorex.schedules.library.utils.AppUtils
import com.pelrorex.schedules.library.utils.ConnectivityHelper
import com.pelrorex.schedules.library.utils.ScreenMetrics
import java.util.Timer
import kotlin.concurrent.timer
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.joda.time.LocalDate

class GameListFragment: AdFragment(), GameNotifier.UpdateListener, GameNotifier.LoadListener, GameNotifier.DoneListener, AdEventListener {

    override val layoutId: Int = R.layout.fragment_game_list

    /**
     * Starts on the first date with games at or after today, as ScheduleCache reports it.
     */
    private var currentDate = ScheduleCache.getNextAvailableDate(LocalDate.now())
    private var currentDateText = ScheduleCache.getWeekName(LocalDate.now())
    /**
     * Day steps one day and Month steps whole months in shiftDate; loadGames sets it again on
     * every call.
     */
    private var calendarInterval = CalendarInterval.Day
    private val apiScope = ApiLifecycleScope()
    /**
     * True until the first refreshGames, so only that first refresh logs analytics and scrolls to
     * the current game.
     */
    private var firstLoad = true
    /**
     * Holds what the adapter shows, in order: Game, HeaderItem, ByeItem, TeamByeItem and AdItem
     * entries. It is replaced whole by setItems and removeAds callers, never edited in place.
     */
    var gameItems: List<ListItem> = emptyList()
    /**
     * -1 matches no real spacing, so the first setItems call always installs a decoration.
     */
    private var appliedSpacing = -1
    private var updateTimer: Timer? = null

    /**
     * The adapter uses these ordinals as view-type ids, in both getItemViewType and
     * onCreateViewHolder.
     */
    enum class Types {
        Header,
        Bye,
        TeamBye,
        Game,
        Ad,
        AdMob,
        Verizon,
        Facebook,
        Smaato
    }

    inner class ByeItem: ListItem {
        lateinit var teamIds: List<Int>
    }

    inner class TeamByeItem: ListItem {
        var teamId: Int = 0
    }

    /**
     * Implementing StickyHeader is what lets the sticky layout manager pin these rows at the top
     * while scrolling.
     */
    inner class HeaderItem(val text: String): ListItem, com.brandongogetap.stickyheaders.exposed.StickyHeader

    /**
     * index counts the ads inside one list, 0 for the first, and is passed to the ad manager when
     * the row is bound.
     */
    inner class AdItem(val index: Int): ListItem

    /**
     * Set only for a team's month view and cleared by buildSections; GameView binding and
     * TeamByeView rows depend on it.
     */
    private var selectedTeam: Team? = null

    companion object {
        /**
         * The dimension is cut to whole pixels; scrollToCurrentGame uses it so the target row sits
         * below a pinned header.
         */
        private val stickyHeaderHeight: Int = SportsApp.app.resources.getDimension(R.dimen.stats_row_header_height).toInt()
        private val headerSpacing: Int = ScreenMetrics.dpToPxRounded(4)
    }

    private var nativeAdManager: NativeAndBannerAdManager? = null
    private val backStackListener = BackStackChangeListener(this)

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before the view exists onResume does the first load.
        if (isVisibleToUser && view != null) {
            refreshGames()
        }
    }

    override fun onDestroy() {
        // The ad manager outlives each view, because onViewCreated may run again for the same
        // fragment, so it is released here as well as when it is replaced.
        super.onDestroy()

        nativeAdManager?.let {
            it.onDestroy()
            lifecycle.removeObserver(it)
        }
        nativeAdManager = null
    }

    override fun onDestroyView() {
        // Undoes each registration from onViewCreated. Otherwise the notifier, the fragment
        // manager and the activity's toolbar buttons would keep calling a fragment whose view is
        // gone.
        GameNotifier.removeListener(this)
        fragmentManager?.removeOnBackStackChangedListener(backStackListener)

        mainActivity?.findViewById<View>(R.id.toolbarNavNext)?.apply {
            setOnClickListener(null)
        }
        mainActivity?.findViewById<View>(R.id.toolbarNavPrevious)?.apply {
            setOnClickListener(null)
        }

        super.onDestroyView()
    }

    override fun onPause() {
        // Stops the live-update polling. onResume starts a new timer.
        updateTimer?.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The reload runs before the timer starts, so the first poll sees the current gameItems.
        refreshGames()

        // Cancelling first keeps a single timer running even if onResume runs twice without
        // onPause.
        updateTimer?.cancel()
        // The first poll runs 500 ms after resume, then every 15 s. The block runs on the timer's
        // own thread, not the main thread.
        updateTimer = timer("game", false, initialDelay = 500, period = 15 * 1000L) {
            fetchGames()
        }
    }

    override fun onAdShown() {
        // post defers the change until the RecyclerView's queue runs it, outside any layout pass
        // in progress.
        view?.findViewById<RecyclerView>(ViewIds.gameList)?.post(InsertAdsRunnable(this))
    }

    /**
     * Ads are removed after an ad closes, only when the list actually holds an ad row.
     */
    override fun onAdClosed() {
        val hasAdRow = gameItems.firstOrNull { it is AdItem } != null
        if (hasAdRow) {
            view?.findViewById<RecyclerView>(ViewIds.gameList)?.post(RemoveAdsRunnable(this))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The scope observes the lifecycle, so the requests that fetchGames launches are tied to
        // this fragment's lifecycle.
        lifecycle.addObserver(apiScope)

        layoutManager = StickyLayoutManager(activity, StickyItemsProvider(this))
        requireView().findViewById<RecyclerView>(ViewIds.gameList).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(ViewIds.gameList).adapter = GameAdapter()

        // When the view is recreated, the previous manager is destroyed and unregistered before a
        // new one is bound to the new banner layout.
        nativeAdManager?.let { it.onDestroy(); lifecycle.removeObserver(it) }
        val newAdManager = NativeAndBannerAdManager.create(requireView().findViewById(ViewIds.bannerAdLayout), this)
        lifecycle.addObserver(newAdManager)
        nativeAdManager = newAdManager

        GameNotifier.addListener(this)

        fragmentManager?.addOnBackStackChangedListener(backStackListener)

        mainActivity?.findViewById<View>(R.id.toolbarNavNext)?.apply {
            // Both toolbar buttons call back into shiftDate through these listeners, and
            // onDestroyView clears them.
            setOnClickListener(NextDateClickListener(this@GameListFragment))
        }
        mainActivity?.findViewById<View>(R.id.toolbarNavPrevious)?.apply {
            setOnClickListener(PreviousDateClickListener(this@GameListFragment))
        }
    }

    override fun onDone() {
        // Clamps today into the schedule's range. A day before the first date opens the first
        // date, a day after the last date opens the last date, and any other day opens today.
        currentDate = if (LocalDate.now().isBefore(ScheduleCache.getFirstDate())) {
            ScheduleCache.getFirstDate()
        } else if (LocalDate.now().isAfter(ScheduleCache.getLastDate())) {
            ScheduleCache.getLastDate()
        } else {
            LocalDate.now()
        }

        calendarInterval = CalendarInterval.Day

        // true makes this reload log analytics and scroll as a first load would.
        loadGames(true)
    }

    override fun onLoad() {
        // Skip reloads that follow an update within 500 ms.
        val now = System.currentTimeMillis()
        // onGamesUpdated records its time after its own reload, so a load notice arriving within
        // 500 ms is treated as already handled.
        if (now > lastRefreshTime + 500) {
            loadGames()
        }
    }

    private var lastRefreshTime = 0L

    override fun onGamesUpdated() {
        loadGames()
        lastRefreshTime = System.currentTimeMillis()
    }

    fun fetchGames() {
        // Returns at once when there is no connection. The helper's name says it also notifies the
        // user.
        if (!ConnectivityHelper.checkConnectionOrNotify()) {
            return
        }

        // Skips the network request when no shown game is live or about to start.
        if (!hasGameStartingSoon()) {
            return
        }

        // Cancelling the previous job means at most one live-update request from this fragment is
        // in flight.
        fetchJob?.cancel()

        fetchJob = apiScope.launch {
            try {
                val liveUpdateResponse = ApiClient.getLiveUpdate().await()
                lastUpdateTime = System.currentTimeMillis()
                // The response goes to the shared cache. This method does not redraw the list
                // itself.
                ScheduleCache.handleLiveUpdateResponse(liveUpdateResponse)
            } catch (e: Throwable) {
                // Any failure, including cancellation, is only logged, with the date being viewed.
                ConnectivityHelper.logError("GameListFragment", "games $currentDate", e)
            }
        }
    }

    private var fetchJob: Job? = null
    /**
     * Set only after a live update has been received, in milliseconds since the epoch.
     */
    var lastUpdateTime = 0L

    private fun hasGameStartingSoon(): Boolean {
        if (gameItems.isEmpty()) {
            return false
        }
        for (i in 0 until gameItems.size) {
            // Skips headers, byes and ads.
            val game = gameItems[i] as? Game ?: continue
            if (game.isCompleteOrCancelled) {
                continue
            }
            // start minus five minutes is before now when the game starts within the next five
            // minutes or has already started. For example, a game starting in 3 minutes passes,
            // and one starting in 10 minutes is skipped.
            if (!game.start.minusMinutes(5).isBeforeNow) {
                continue
            }
            return true
        }
        return false
    }

    private fun refreshGames() {
        loadGames(firstLoad)
        firstLoad = false

        // Highlights the first menu entry in the activity each time the list refreshes.
        mainActivity?.selectFirstMenuItem()
    }

    private fun showTitle(text: String, navDisabled: Boolean = false) {
        // Leaves a Crashlytics breadcrumb with each title shown.
        Crashlytics.log("Game List: $text")

        // A two-line title is shown as one styled text. The part before the newline is scaled to
        // 0.9 and the rest, from the newline on, to 0.6.
        val index = text.indexOf("\n")
        if (index == -1) {
            mainActivity?.setToolbarText(text, navDisabled)
        } else {
            val spannable = SpannableString(text)
            spannable.spanSize(0.9f, 0, index)
            spannable.spanSize(0.6f, index)
            mainActivity?.setToolbarText(spannable, navDisabled)
        }
    }

    private fun showDate(date: LocalDate) {
        showTitle(date.todayTomorrowYesterdayMedium())
    }

    private fun showMonthTitle(date: LocalDate, text: String) {
        showTitle("${date.toString("MMMM")}\n$text")
    }

    fun shiftDate(forward: Boolean) {
        currentDate = if (forward) {
            // In Month mode, the date moves to day 1 of the next month, whatever day it started
            // on. The cache then moves to the nearest date with games in that direction.
            val nextDate = if (calendarInterval == CalendarInterval.Day) currentDate.plusDays(1) else currentDate.withDayOfMonth(1).plusMonths(1)
            ScheduleCache.getNextAvailableDate(nextDate)
        } else {
            val previousDate = if (calendarInterval == CalendarInterval.Day) currentDate.minusDays(1) else currentDate.withDayOfMonth(1).minusMonths(1)
            ScheduleCache.getPreviousAvailableDate(previousDate)
        }

        // Navigation counts as a first load, so it is logged and scrolled.
        loadGames(true)
    }

    fun loadGames(isFirst: Boolean = false) {
        val filter = ScheduleCache.getFilter()

        val team: Team?
        calendarInterval = CalendarInterval.Day

        // && binds tighter than ||. A team is chosen when the favorites filter has exactly one
        // team, or when a team filter names a team in the cache. The lookup uses filterValue for a
        // team filter, otherwise the first favorite, and -1 when there is none.
        team = if (filter.isFavoriteTeams && TeamFavorites.teamIds.size == 1 || filter.isTeamFilter && ScheduleCache.getTeamCache().containsKey(filter.filterValue)) {
            ScheduleCache.getTeamCache().get(if (filter.isTeamFilter) filter.filterValue else TeamFavorites.teamIds.firstOrNull() ?: -1)
        } else {
            null
        }

        val gameList: List<Game>
        val analyticsValue: String
        val isMonthSchedule = team != null

        // A found team always gives the month view, whichever filter chose it.
        if (isMonthSchedule) {
            calendarInterval = CalendarInterval.Month
            val name = if (Settings.get.showLongTeamNames) team!!.fullName else team!!.name
            gameList = GameDataSource.getTeamGamesInRange(team, currentDate.withDayOfMonth(1), currentDate.dayOfMonth().maximumValue)
            showMonthTitle(currentDate, name)
            analyticsValue = if (filter.isTeamFilter) team.fullName else "Favorite Teams"
            if (isFirst) {
                Analytics.logGameListFilter(analyticsValue)
            }
        } else if (!filter.isConferenceFilter && !filter.isDivisionFilter && !filter.isFavoriteTeams
                && !filter.isRankingFilter && !filter.isCollegeDivisionFilter) {
            showDate(currentDate)
            if (isFirst) {
                Analytics.logGameListFilter(currentDate.todayTomorrowYesterdayMedium())
            }
            gameList = GameDataSource.getGamesOnDate(currentDate)
        } else {
            val label: String
            if (filter.isRankingFilter) {
                gameList = GameDataSource.getRankedGamesForDate(currentDate, false)
                val poll = if (ScheduleCache.getPolls().hasCFP) Poll.CFP else Poll.AP
                label = poll.label
                analyticsValue = label
            } else if (filter.isConferenceFilter) {
                // An unknown conference id, and below an unknown division or a missing college
                // division, returns before anything is shown. The list keeps its previous
                // contents, but calendarInterval has already been reset to Day.
                val conference = ConferenceStore.getConferenceById(filter.filterValue) ?: return
                gameList = GameDataSource.getGamesForConference(conference, currentDate, false)
                label = conference.shortName
                analyticsValue = conference.displayName
            } else if (filter.isDivisionFilter) {
                val division = DivisionDataSource.getDivisionById(filter.filterValue) ?: return
                gameList = GameDataSource.getGamesForDivision(division, currentDate, false)
                label = division.displayName
                analyticsValue = division.displayName
            } else if (filter.isCollegeDivisionFilter) {
                val division = filter.collegeDivision ?: return
                gameList = GameDataSource.getGamesForCollegeDivision(division.key, currentDate, false)
                label = division.label
                analyticsValue = "${division.name} College Division"
            } else {
                gameList = GameDataSource.getFavoriteGamesForDate(currentDate, false)
                label = getString(R.string.menu_favorite_teams)
                analyticsValue = "Favorite Teams"
            }
            // The title is the day on its first line and the filter label on its second.
            showDateTitle(currentDate, label)
            if (isFirst) {
                Analytics.logGameListFilter(analyticsValue)
            }
        }

        // team is non-null exactly when isMonthSchedule is true, so the !! cannot fail here.
        if (isMonthSchedule) {
            setTeamGames(gameList, team!!, isFirst)
        } else {
            buildSections(gameList, isFirst)
        }
    }

    private fun showDateTitle(date: LocalDate, label: String) {
        val text = date.todayTomorrowYesterdayMedium()
        showTitle("$text\n$label")
    }

    inner class GameAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Each type maps to its own layout. Game, and any ordinal not listed, inflates
            // view_game.
            val layoutId = when {
                viewType == Types.Header.ordinal -> R.layout.view_list_section
                viewType == Types.Ad.ordinal -> R.layout.view_ad_native
                viewType == Types.AdMob.ordinal -> R.layout.view_ad_native_admob
                viewType == Types.Verizon.ordinal -> R.layout.view_ad_native_verizon
                viewType == Types.Facebook.ordinal -> R.layout.view_ad_native_facebook
                viewType == Types.Smaato.ordinal -> R.layout.view_ad_native_smaato
                viewType == Types.Bye.ordinal -> R.layout.view_bye_teams
                viewType == Types.TeamBye.ordinal -> R.layout.view_list_team_bye
                else -> R.layout.view_game
            }
            return ContainerViewHolder(parent, layoutId, LayoutInflater.from(parent.context).inflate(layoutId, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemView = holder.itemView

            // Binding dispatches on the inflated view's class, not on the item. The cast inside
            // each branch assumes the layout chosen for the item's type is the view checked here.
            when (itemView) {
                is GameSectionView -> itemView.setLeftText((gameItems[position] as HeaderItem).text)
                is GameView -> {
                    val gameItem = gameItems[position] as Game
                    itemView.bindGame(gameItem, selectedTeam)
                    // A fresh listener is bound on every bind, so a recycled view always opens the
                    // game now at this position.
                    itemView.setDoubleClickListener(GameClickListener(gameItem))
                }
                is ByeTeamsView -> itemView.showByeTeams((gameItems[position] as ByeItem).teamIds)
                is TeamByeView -> {
                    // TeamByeView rows are bound only while a team's month is shown.
                    if (selectedTeam != null) {
                        itemView.setWeek((gameItems[position] as TeamByeItem).teamId)
                    }
                }
                is NativeAdView,
                is AdMobNativeAdView,
                is FacebookNativeAdView,
                is VerizonNativeAdView,
                is FrameLayout -> {
                    nativeAdManager?.updateNativeAdView(itemView, (gameItems[position] as AdItem).index)
                }
            }
        }

        override fun getItemCount(): Int = gameItems.size

        override fun getItemViewType(position: Int): Int {

            val item = gameItems[position]

            if (item is AdItem) {
                // An ad row's type follows whichever network supplied the current native ad, so
                // the same AdItem can need a different layout after the ad changes.
                return when (nativeAdManager?.nativeAd?.ad) {
                    Native.Verizon -> Types.Verizon.ordinal
                    Native.AdMob -> Types.AdMob.ordinal
                    Native.Facebook -> Types.Facebook.ordinal
                    Native.Smaato -> Types.Smaato.ordinal
                    else -> Types.Ad.ordinal
                }
            } else if (item is HeaderItem) {
                return Types.Header.ordinal
            } else if (item is ByeItem) {
                return Types.Bye.ordinal
            } else if (item is TeamByeItem) {
                return Types.TeamBye.ordinal
            } else {
                return Types.Game.ordinal
            }
        }
    }

    private lateinit var layoutManager: LinearLayoutManager

    private fun scrollToCurrentGame() {
        // Stays 0 when every game is complete or cancelled, which scrolls to the top.
        var index = 0
        for (i in 0 until gameItems.size) {
            val game = gameItems[i] as? Game ?: continue
            if (game.isCompleteOrCancelled) {
                continue
            } else {
                index = i
                break
            }
        }
        // Puts two rows of context above the first unfinished game. If that game is at index 10,
        // the list scrolls to 8, offset by the sticky header's height. Games at index 3 or less
        // just show from the top.
        if (index > 3) {
            index -= 2
            layoutManager.scrollToPositionWithOffset(index, stickyHeaderHeight)
        } else {
            layoutManager.scrollToPositionWithOffset(0, 0)
        }
    }

    private fun updateEmptyState() {
        // Exactly one of the empty message and the list is visible.
        view?.findViewById<AppCompatTextView>(ViewIds.emptyView)?.visibility = if (gameItems.isEmpty()) View.VISIBLE else View.GONE
        view?.findViewById<RecyclerView>(ViewIds.gameList)?.visibility = if (!gameItems.isEmpty()) View.VISIBLE else View.GONE

        if (gameItems.isEmpty()) {
            // The message follows the filter, checked in this order: favorites, ranking poll, no
            // filter, then any other filter.
            if (ScheduleCache.getFilter().isFavoriteTeams) {
                view?.findViewById<AppCompatTextView>(ViewIds.emptyView)?.setText(getString(R.string.game_list_empty_for_your, getString(R.string.menu_favorite_teams).lowercase()))
            } else if (ScheduleCache.getFilter().isRankingFilter) {
                val poll = if (ScheduleCache.getPolls().hasCFP) Poll.CFP else Poll.AP
                view?.findViewById<AppCompatTextView>(ViewIds.emptyView)?.setText(getString(R.string.game_list_empty_for_the, poll.label))
            } else if (ScheduleCache.getFilter().isNoFilter) {
                view?.findViewById<AppCompatTextView>(ViewIds.emptyView)?.setText(getString(R.string.game_list_empty))
            } else {
                view?.findViewById<AppCompatTextView>(ViewIds.emptyView)?.setText(getString(R.string.game_list_empty_for_filter))
            }
        }
    }

    /**
     * Ads go in only once two games have been seen. With a header and then two games, the second
     * game makes index 3, so firstAdIndex is 3 and the first ad is inserted at position 3, right
     * after that game. Further ads come each time index has grown by another 7 non-ad items.
     * Headers count towards index but not towards gameCount. AdItems already in the input are
     * copied but never counted.
     */
    fun insertAds(list: List<ListItem>): List<ListItem> {
        val items = mutableListOf<ListItem>()

        var adIndex = 0
        var gameCount = 0
        var firstAdIndex = 0
        var index = 0
        for (item in list) {
            // Each input item is copied before it is counted, so an ad is always placed after the
            // item that reached the count.
            items.add(item)

            if (item is AdItem) {
                continue
            }

            if (item is Game) {
                gameCount++
            }

            index++
            if (gameCount == 2 && firstAdIndex == 0) {
                firstAdIndex = index
            }

            if (firstAdIndex > 0) {
                val adSpacing = 7
                if ((index - firstAdIndex) % adSpacing == 0) {
                    items.add(AdItem(adIndex))
                    adIndex++
                }
            }
        }

        // With fewer than two games no ad is placed in the loop. A non-empty list then gets one ad
        // at its end, so one game gives [game, ad(0)].
        if (adIndex == 0 && !list.isEmpty()) {
            items.add(AdItem(adIndex))
        }

        return items
    }

    private fun setItems(items: List<ListItem>, topSpacing: Boolean = false) {
        val spacing = if (topSpacing) headerSpacing else 0

        // The decoration is replaced only when the spacing changes. Adding one again on each load
        // would stack spacing.
        if (spacing != appliedSpacing) {
            try {
                itemDecoration?.let {
                    view?.findViewById<RecyclerView>(ViewIds.gameList)?.removeItemDecoration(it)
                }
                itemDecoration = VerticalSpacingDecoration(spacing, headerSpacing)
                itemDecoration?.let {
                    view?.findViewById<RecyclerView>(ViewIds.gameList)?.addItemDecoration(it)
                }
            } catch (e: Exception) {
                Log.w("GameListFragment", "", e)
            }

            appliedSpacing = spacing
        }

        gameItems = items
        // Ads are mixed in only when isPaused reports true and there are items. Otherwise
        // gameItems holds exactly the items passed in.
        if (nativeAdManager?.isPaused == true && !items.isEmpty()) {
            gameItems = insertAds(items)
        }

        // The whole list is rebound, since items, ads and headers may all have moved.
        view?.findViewById<RecyclerView>(ViewIds.gameList)?.adapter?.notifyDataSetChanged()

        updateEmptyState()
    }

    private fun setTeamGames(list: List<Game>, team: Team, isFirst: Boolean) {
        // Set before setItems so the rebinding done there already sees the team.
        selectedTeam = team

        val items = mutableListOf<ListItem>()
        for (game in list) {
            items.add(game)
        }
        // Only the month view gets top spacing.
        setItems(items, true)
        if (isFirst) {
            scrollToCurrentGame()
        }
    }

    private fun sortGames(list: List<Game>): List<Game> {
        // Each comparator wraps the one built before it. The wrapping order decides the final
        // sort, so changing the order of these constructors changes the order shown.
        val startDay = StartDayComparator<Game>()
        val favorite = ThenByFavoriteComparator(startDay)
        val startTime = ThenByStartTimeComparator(favorite)
        return list.sortedWith(ThenByAlarmComparator(startTime))
    }

    private var itemDecoration: VerticalSpacingDecoration? = null

    private fun sortLiveGames(liveGames: MutableList<Game>) {
        val favorite = FavoriteComparator<Game>()
        // Live games are sorted again after sortGames, with their own comparators.
        liveGames.sortWith(ThenByAlarmComparator(favorite))
    }

    fun removeAds(list: List<ListItem>): List<ListItem> {
        // The input list is left unchanged; a copy without any AdItem is returned.
        val items = list.toMutableList()
        val iterator = items.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item !is AdItem) {
                continue
            }
            iterator.remove()
        }
        return items
    }

    private fun buildSections(list: List<Game>, isFirst: Boolean) {
        // Clearing the team makes GameView bind without a selected team and leaves TeamByeView
        // rows unbound.
        selectedTeam = null

        val items = mutableListOf<ListItem>()

        val liveGames = mutableListOf<Game>()
        val completeCancelled = mutableListOf<Game>()
        val upcoming = mutableListOf<Game>()

        // Each game goes to exactly one group. Live is checked first, so a live game is never
        // filed as complete.
        sortGames(list).forEach {
            if (it.isLive) {
                liveGames.add(it)
            } else if (it.isCompleteOrCancelled) {
                completeCancelled.add(it)
            } else {
                upcoming.add(it)
            }
        }

        if (liveGames.isNotEmpty()) {
            // Live games always get a header, even when they are the only group.
            items.add(HeaderItem(AppUtils.getString(R.string.live_now)))
            sortLiveGames(liveGames)
            items.addAll(liveGames)
        }

        if (completeCancelled.isNotEmpty()) {
            // Show header if there are multiple sections.
            if (liveGames.isNotEmpty() || upcoming.isNotEmpty()) {
                items.add(HeaderItem(AppUtils.getString(R.string.earlier_today)))
            }
            items.addAll(completeCancelled)
        }

        if (upcoming.isNotEmpty()) {
            // Show header if there are multiple sections.
            if (liveGames.isNotEmpty() || completeCancelled.isNotEmpty()) {
                items.add(HeaderItem(AppUtils.getString(R.string.later_today)))
            }
            items.addAll(upcoming)
        }

        setItems(items)
        if (isFirst) {
            // A day list opens at the top, unlike the month view, which scrolls to the current
            // game.
            layoutManager.scrollToPositionWithOffset(0, 0)
        }
    }

    /**
     * Marker type shared by every row kind the adapter can show.
     */
    interface ListItem
}
