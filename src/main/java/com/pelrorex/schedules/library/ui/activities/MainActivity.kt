/*
 * Hosts the app's main screen: a navigation drawer, a toolbar and a container that holds one
 * section fragment at a time (games, news, standings, stats or settings), each tagged with its
 * class's simple name. On create it hands over to the splash screen when no league is cached;
 * otherwise it shows the settings or game list section and may check for a store update. Start
 * runs either a server refresh or an initialization job, and stop cancels both. Intents with a
 * game id or a section action are handled after each resume and on each new intent, and public
 * toolbar methods let fragments set titles and restore the drawer's root state.
 */
package com.pelrorex.schedules.library.ui.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.transition.Fade
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.model.InfoItem
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.network.ApiClient
import com.pelrorex.schedules.library.global.InitializationTask
import com.pelrorex.schedules.library.notification.GameNotifier2
import com.pelrorex.schedules.library.ui.fragments.AdFragment
import com.pelrorex.schedules.library.ui.fragments.GameListFragment
import com.pelrorex.schedules.library.ui.fragments.NewsFragment
import com.pelrorex.schedules.library.ui.fragments.SettingsFragment
import com.pelrorex.schedules.library.ui.fragments.StandingsFragment
import com.pelrorex.schedules.library.ui.stats.PlayerStatsLeadersFragment
import com.pelrorex.schedules.library.ui.views.SportsMainToolbar
import com.pelrorex.schedules.library.utils.AppUtils
import com.pelrorex.schedules.library.utils.ConnectivityHelper
import com.pelrorex.schedules.library.utils.ThemeDrawables
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.activity_main.coordinatorLayout as mainCoordinatorLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MainActivity : SportsActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Created in onCreate only after the league check passes, so it stays null when the activity
     * goes to the splash screen; that is why calls on it use ?.
     */
    private var drawerToggle: ActionBarDrawerToggle? = null
    /**
     * Each job is cancelled before it is replaced, so at most one of each runs, and onStop cancels
     * both.
     */
    private var updateJob: Job? = null
    private var startJob: Job? = null

    /** This is the ad-supported app (the ad-free one is a separate store listing), so never ad-free. */
    val isAdFree: Boolean = false

    /**
     * Reads the update info once and passes the result, whether success or failure, to
     * MainUpdateCompleteListener together with the manager. Used on create when ScheduleCache
     * reports an upgrade.
     */
    private fun checkAppUpdate() {
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        appUpdateManager.apply {
            appUpdateInfo.addOnCompleteListener(
                MainUpdateCompleteListener(
                    this@MainActivity,
                    appUpdateManager
                )
            )
        }
    }

    /**
     * Unlike checkAppUpdate, only a successful lookup reaches the listener; called on each resume
     * while an upgrade is available.
     */
    private fun checkResumeAppUpdate() {
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        appUpdateManager.apply {
            appUpdateInfo.addOnSuccessListener(
                MainUpdateResumeListener(
                    this@MainActivity,
                    appUpdateManager
                )
            )
        }
    }

    override val layoutResId: Int = R.layout.activity_main

    override val coordinatorLayout: CoordinatorLayout
        get() = mainCoordinatorLayout

    private val mainToolbar: SportsMainToolbar
        get() = sportsToolbar

    /**
     * Relies on showFragment tagging each fragment with its class's simple name; returns null when
     * no fragment carries that tag.
     */
    private fun <T : AdFragment> findFragment(fragmentClass: Class<T>): T? {
        return supportFragmentManager.findFragmentByTag(fragmentClass.simpleName) as? T
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.resetTimeZone()
        ThemeDrawables.clearCache()

        if (Settings.get.keepScreenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        // Nothing below can be shown without a cached league, so the splash screen takes over and
        // this activity finishes before the drawer, toolbar or any fragment is set up.
        if (ScheduleCache.isLeagueMissing) {
            startActivity(Intent(this, SplashActivity::class.java))
            finish()
            return
        }

        setSupportActionBar(mainToolbar)
        drawerToggle = ActionBarDrawerToggle(
            this,
            drawerLayout,
            mainToolbar,
            R.string.drawer_open,
            R.string.drawer_close
        )

        drawerToggle?.syncState()

        navigationView.setNavigationItemSelectedListener(this)
        drawerLayout.addDrawerListener(MainDrawerListener(this))

        navigationView.itemBackground = ThemeDrawables.createMenuItemDrawable(true)
        navigationView.menu.getItem(0).setIcon(ScheduleCache.menuIcon)

        // The extra is set by restartWithSettings. It is removed after use so the same intent does
        // not reopen settings on a later pass.
        if (intent.getBooleanExtra("showSettings", false)) {
            showFragment(SettingsFragment::class.java)
            intent.removeExtra("showSettings")
        } else {
            showFragment(GameListFragment::class.java)

            // When an upgrade is available, the store update check runs instead of the Menu and
            // Filter info items.
            if (ScheduleCache.isUpgradeAvailable) {
                checkAppUpdate()
            } else {
                InfoItem.showIfNeeded(listOf(InfoItem.Menu, InfoItem.Filter), this)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // A normal start with a cached league refreshes from the server. A missing league or a
        // first load runs InitializationTask on the IO dispatcher instead, replacing any job still
        // running.
        if (!ScheduleCache.isLeagueMissing && !Settings.get.isFirstLoad) {
            updateFromServer()
        } else {
            startJob?.cancel()

            startJob = CoroutineScope(Dispatchers.IO).launch {
                InitializationTask.initialize()
            }
        }
    }

    private fun updateFromServer() {
        //if update is due and we are online
        if (ScheduleCache.isAppUpdateDue(30) && ConnectivityHelper.checkConnectionOrNotify()) {
            updateJob?.cancel()

            updateJob = CoroutineScope(ConnectivityHelper.ioContext).launch {
                try {
                    //update the app from server
                    val response = ApiClient.getAppUpdate()
                    // The deferred response is awaited inside the job, so cancelling the job in
                    // onStop abandons the wait. Any failure, including cancellation, is caught as
                    // a Throwable and logged with the updatedSince setting; it is not rethrown.
                    ScheduleCache.handleAppUpdateResponse(response.await())
                } catch (e: Throwable) {
                    ConnectivityHelper.logError(
                        "MainActivity",
                        "updateFromServer: since=${Settings.get.updatedSince}",
                        e
                    )
                }
            }
        }
    }

    override fun onStop() {
        updateJob?.cancel()
        startJob?.cancel()
        super.onStop()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The hardware menu key opens or closes the drawer and is consumed.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            toggleDrawer(navigationView)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * handleIntent runs after every resume on the activity's own intent, so a section action in it
     * is acted on each time. onNewIntent handles the delivered intent directly.
     */
    public override fun onPostResume() {
        super.onPostResume()
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        GameNotifier2.notifyResumed()

        //initiate app update
        if (ScheduleCache.isUpgradeAvailable) {
            checkResumeAppUpdate()
        }

        firebaseAnalytics.logEvent("app_open", Bundle())
    }

    /**
     * Back closes an open drawer first. When no game list fragment is found, back returns to the
     * game list and checks the first menu item. Only from the game list does it fall through to
     * the default handling.
     */
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(navigationView)) {
            toggleDrawer(navigationView)
            return
        }

        val listFragment = findFragment(GameListFragment::class.java)
        if (listFragment == null) {
            showFragment(GameListFragment::class.java)
            navigationView.menu.getItem(0)?.isChecked = true
            return
        }

        super.onBackPressed()
    }

    private fun handleIntent(intent: Intent) {
        // A game id opens the game screen and is then removed from the activity's intent, so the
        // next resume does not open it again; the default 0 is not reached, because the extra is
        // known to exist.
        if (intent.hasExtra("gid")) {
            GameActivity.launch(intent.getIntExtra("gid", 0), this)
            getIntent().removeExtra("gid")
            return
        }

        if (intent.action == "com.pelrorex.schedules.action.NEWS") {
            showFragment(NewsFragment::class.java)
            return
        }

        if (intent.action == "com.pelrorex.schedules.action.STANDINGS") {
            showFragment(StandingsFragment::class.java)
            return
        }

        if (intent.action == "com.pelrorex.schedules.action.STATS") {
            showFragment(PlayerStatsLeadersFragment::class.java)
            return
        }

        if (intent.action == "com.pelrorex.schedules.action.GAMES") {
            showFragment(GameListFragment::class.java)
        }
    }

    private fun toggleDrawer(view: View) {
        if (drawerLayout.isDrawerOpen(view)) {
            drawerLayout.closeDrawer(view)
        } else {
            drawerLayout.openDrawer(view)
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The chosen section is shown through DrawerItemNavigationTask on the UI thread only if
        // the activity is still alive, and NavigationAttachTask runs after a delay of 200.
        // Returning true marks the item as selected.
        AppUtils.runOnUiThreadIfAlive(this, DrawerItemNavigationTask(this, item))
        AppUtils.runDelayed(this, NavigationAttachTask(this), 200)
        return true
    }

    /**
     * An existing fragment with the same tag is reused. It replaces the section in the container
     * (adding an instance that is already added would throw).
     */
    fun <T : AdFragment> showFragment(fragmentClass: Class<T>) {
        val tag = fragmentClass.simpleName
        var page = findFragment(fragmentClass)

        val ft = supportFragmentManager.beginTransaction()

        if (page == null) {
            try {
                // newInstance needs a public no-argument constructor. If creation fails, the error
                // is logged, page stays null and nothing is committed.
                page = fragmentClass.newInstance()

                // Only new instances get the fade transition, and only on Lollipop or later.
                if (AppUtils.isLollipopOrLater) {
                    page.enterTransition = Fade()
                }
            } catch (e: Exception) {
                Log.e("MainActivity", "", e)
            }
        }

        if (page != null) {
            val fragmentID = fragmentContainer.id

            ft.replace(fragmentID, page, tag)
            ft.commit()
        }
    }

    fun setToolbarTitleRes(res: Int) {
        setToolbarTitle(getString(res))
    }

    fun hideToolbarTitle() {
        mainToolbar.startSyncAnimation()
    }
    /**
     * Every title change first stops the sync animation, restores the root drawer state and clears
     * any title click listener left by setToolbarTitleClickable.
     */
    fun setToolbarTitle(title: CharSequence) {
        resetToolbar()
        resetToolbarForRoot()
        supportActionBar?.title = title
        mainToolbar.reset()
        mainToolbar.setOnClickListener(null)
    }

    /**
     * Order matters: setToolbarTitle clears the click listener, so the chevron and listener must
     * be set after it.
     */
    fun setToolbarTitleClickable(title: String, titleClick: View.OnClickListener) {
        setToolbarTitle(title)
        mainToolbar.showChevron()
        mainToolbar.setOnClickListener(titleClick)
    }

    fun setToolbarText(text: CharSequence, navDisabled: Boolean) {
        resetToolbar()
        resetToolbarForRoot()
        mainToolbar.reset()
        mainToolbar.setNavTitle(text, navDisabled)
    }

    fun resetToolbar() {
        mainToolbar.stopSyncAnimation()
    }

    /**
     * Root state means no up arrow, the drawer indicator shown, no custom navigation click
     * listener and the drawer unlocked.
     */
    private fun resetToolbarForRoot() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        drawerToggle?.isDrawerIndicatorEnabled = true
        drawerToggle?.setToolbarNavigationClickListener(null)
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    fun openGameFilter() {
        GameFilterActivity.start(this)
    }

    fun refreshGameList() {
        val listFragment = findFragment(GameListFragment::class.java)
        listFragment?.fetchGames()
    }

    /**
     * Finishes before starting a fresh MainActivity, so onCreate runs again with the current
     * settings.
     */
    fun restart() {
        finish()
        startActivity(Intent(this, MainActivity::class.java))
    }

    fun restartWithSettings() {
        finish()
        val intent = Intent(this, MainActivity::class.java).apply { putExtra("showSettings", true) }
        startActivity(intent)
    }

    fun selectFirstMenuItem() {
        val item = navigationView.menu.getItem(0)
        item.isChecked = true
    }

    companion object
}
