/*
 * Shows news in a two-page pager, with favourite-team items on page 0 and league items on page 1.
 * Each page is a RecyclerView whose adapter reads the fragment's teamNews or leagueNews at bind
 * time. onViewCreated wires the tab strip and pager and registers apiScope as a lifecycle
 * observer. onResume calls refreshNews, which fetches both lists in one request keyed by the
 * favourite team ids, replaces them, and then on the main thread notifies every live page and
 * adjusts the tabs and empty view. Tapping an item shows a snackbar, and OpenNewsRunnable then
 * opens its decoded link.
 */
package com.pelrorex.schedules.library.ui.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.model.NewsItem
import com.pelrorex.schedules.library.model.TeamFavorites
import com.pelrorex.schedules.library.network.ApiClient
import com.pelrorex.schedules.library.network.ApiLifecycleScope
import com.pelrorex.schedules.library.peristence.TeamDataSource
import com.pelrorex.schedules.library.ui.decoration.ColoredDividerDecoration
import com.pelrorex.schedules.library.ui.views.NewsItemView
import com.pelrorex.schedules.library.ui.views.SportsTabLayout
import com.pelrorex.schedules.library.utils.Analytics
import com.pelrorex.schedules.library.utils.AppUtils
import com.pelrorex.schedules.library.utils.ConnectivityHelper
import com.pelrorex.schedules.library.utils.SnackbarHelper
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import java.net.URLDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewsFragment : AdFragment() {
    /**
     * Holds the fetch in flight so that a new refresh can cancel the previous one before starting
     * its own.
     */
    private var refreshJob: Job? = null
    override val layoutId = R.layout.fragment_news
    override val adContainer get() = view?.findViewById<FrameLayout>(ViewIds.adLayout)

    /**
     * Both lists are replaced whole by refreshNews rather than changed in place, and adapters
     * re-read them on every bind, so a notifyDataSetChanged after the swap is enough to show new
     * data.
     */
    private var leagueNews = emptyList<NewsItem>()
    private var teamNews = emptyList<NewsItem>()

    inner class NewsPagerAdapter: PagerAdapter() {
        // The page count is fixed, so the team page still exists when there is no team news;
        // refreshNews hides the tab strip and jumps to page 1 instead.
        override fun getCount() = 2

        // Each page's key object is the RecyclerView returned from instantiateItem, so a view
        // matches only itself.
        override fun isViewFromObject(view: View, `object`: Any) = view == `object`

        // With ids {5}, page 0 is titled with team 5's name, or null if the lookup fails. With {5,
        // 7} it is "Favorite Teams". With no ids, both pages use the league short name.
        override fun getPageTitle(position: Int): CharSequence? {
            val teamIds = loadTeamIds()
            return if(teamIds.isNotEmpty() && position == 0) {
                if(teamIds.size == 1) TeamDataSource.getTeamById(teamIds.first())?.name else "Favorite Teams"
            } else ScheduleCache.getCurrentLeague().shortName
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // context!! throws if the fragment is not attached when the pager builds a page.
            val recyclerView = RecyclerView(context!!)

            recyclerView.layoutManager = LinearLayoutManager(activity)
            // The first page lists team news, the second league news
            recyclerView.adapter = NewsListAdapter(position == 0)

            // A colour resource id, not a colour value, goes to the decoration, picked by the
            // cached theme flag.
            val borderColor = if(ScheduleCache.isDarkTheme) R.color.news_border_dark else R.color.news_border_light
            recyclerView.addItemDecoration(ColoredDividerDecoration(borderColor))

            container.addView(recyclerView)
            // Registering the page here, and removing it in destroyItem, keeps pagerRecyclerViews
            // equal to the pages that currently exist.
            pagerRecyclerViews.add(recyclerView)

            return recyclerView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            val recyclerView = `object` as View
            pagerRecyclerViews.remove(recyclerView)
            container.removeView(recyclerView)
        }
    }

    inner class NewsListAdapter(private val showFavoritesOnly: Boolean): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Chosen on each call, so the adapter always follows whichever list refreshNews assigned
         * last.
         */
        internal fun currentItems(): List<NewsItem> = if(showFavoritesOnly) teamNews else leagueNews

        override fun getItemCount() = currentItems().size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val newsView = holder.itemView as NewsItemView
            newsView.bind(currentItems()[position])

            // The listener keeps only the position and resolves the item from the adapter's
            // current list at click time.
            val listener = NewsItemClickListener(this@NewsFragment, this, position)
            holder.itemView.setOnClickListener(listener)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // attachToRoot is false because RecyclerView adds the item view itself.
            val itemView = LayoutInflater.from(activity).inflate(R.layout.view_newsitem, parent, false)
            return NewsItemViewHolder(this, parent, itemView)
        }
    }

    /**
     * Lets refreshNews notify every live page without going through the pager.
     */
    private val pagerRecyclerViews = mutableListOf<RecyclerView>()

    /**
     * Runs the news fetch; it is added as an observer of the fragment lifecycle in onViewCreated.
     */
    private val apiScope = ApiLifecycleScope()

    /**
     * Unions the saved favourites with the single favourite team, and the set drops duplicates.
     * For example, {3, 8} plus team 8 gives {3, 8}, which joins to "3,8".
     */
    private fun loadTeamIds(): MutableSet<Int> {
        val teamIds = TeamFavorites.teamIds.toMutableSet()
        ScheduleCache.getFavoriteTeam()?.id?.also { favoriteTeamId ->
            teamIds.add(favoriteTeamId)
        }
        return teamIds
    }

    private fun refreshNews() {
        // When offline it returns before touching the lists, tabs or empty view.
        if(!ConnectivityHelper.checkConnectionOrNotify()) {
            return
        }

        refreshJob?.cancel()
        refreshJob = apiScope.launch {
            try {
                val newsRequest = ApiClient.getNews(loadTeamIds().joinToString(","))
                val newsResponse = newsRequest.await().body()

                // A null body leaves the old lists in place, but the finally block still updates
                // the empty views.
                if (newsResponse != null) {
                    // Missing fields in the response become empty lists, so both lists stay
                    // non-null.
                    leagueNews = newsResponse.league ?: emptyList()
                    teamNews = newsResponse.team ?: emptyList()

                    // The lists are assigned before switching threads, and view work happens only
                    // on the main dispatcher.
                    withContext(Dispatchers.Main) {
                        pagerRecyclerViews.forEach { it.adapter?.notifyDataSetChanged() }

                        val tabLayout = requireView().findViewById<SportsTabLayout>(ViewIds.tabLayout)
                        tabLayout.visibility = if(teamNews.isEmpty()) View.GONE else View.VISIBLE

                        // Without team news, switch to the league page
                        if(teamNews.isEmpty()) {
                            view?.findViewById<ViewPager>(ViewIds.viewPager)?.setCurrentItem(1, false)
                        }

                        // Notifying the pager adapter lets the pager and its observers rebuild,
                        // and titles are read again through getPageTitle.
                        view?.findViewById<ViewPager>(ViewIds.viewPager)?.adapter?.notifyDataSetChanged()
                    }
                }
            } catch (t: Throwable) {
                // On failure the previous lists stay, and the log records which team ids were
                // requested.
                ConnectivityHelper.logError("NewsFragment", "fetchNews " + loadTeamIds().joinToString(","), t)
            } finally {
                // Runs after both success and failure, so the empty state always matches whatever
                // the lists now hold.
                withContext(Dispatchers.Main) {
                    updateEmptyViews()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Ad-free users skip both the fetch and the tab visibility update here.
        if(isAdFreeUser) {
            return
        }

        refreshNews()

        val tabLayout = requireView().findViewById<SportsTabLayout>(ViewIds.tabLayout)
        // This first guess uses configured ids; after a fetch, refreshNews resets visibility from
        // the team news actually returned.
        tabLayout.visibility = if(loadTeamIds().isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycle.addObserver(apiScope)

        Analytics.logMessage("News Opened")
        mainActivity?.setToolbarTitleRes(R.string.news)

        val tabLayout = requireView().findViewById<SportsTabLayout>(ViewIds.tabLayout)
        // The tab strip is linked to the pager before the pager gets its adapter.
        tabLayout.setupWithViewPager(requireView().findViewById<ViewPager>(ViewIds.viewPager))

        val viewPager = requireView().findViewById<ViewPager>(ViewIds.viewPager)
        viewPager.adapter = NewsPagerAdapter()

        Analytics.logScreenView("News")
    }

    private fun updateEmptyViews() {
        // The empty view shows only when both lists are empty; otherwise the pager shows.
        val visible = leagueNews.isEmpty() && teamNews.isEmpty()
        requireView().findViewById<AppCompatTextView>(ViewIds.emptyView).visibility = if(visible) View.VISIBLE else View.GONE
        requireView().findViewById<ViewPager>(ViewIds.viewPager).visibility = if(visible) View.GONE else View.VISIBLE
    }

    internal fun openInBrowser(item: NewsItem) {
        try {
            // The link is URL-decoded before parsing. Any exception, such as a malformed escape or
            // no activity to handle the intent, is logged and not rethrown.
            val parsedUrl = URLDecoder.decode(item.link, "UTF-8")
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(parsedUrl))
            activity?.startActivity(intent)
        } catch (e: Exception) {
            Log.w("NewsFragment", "openBrowser", e)
        }
    }

    internal fun confirmLeaveApp(item: NewsItem) {
        SnackbarHelper.showSnackbar("You are now leaving the app for an outside news website")
        // The browser is opened from OpenNewsRunnable via AppUtils.runDelayed with 1500, not
        // directly, so the snackbar appears first.
        AppUtils.runDelayed(activity, OpenNewsRunnable(this, item), 1500)
    }
}
