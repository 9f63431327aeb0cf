/*
 * Shows one team's screen. It reads the team id from the launch intent, looks the team up in
 * ScheduleCache and finishes if the team is absent. Otherwise it builds four tabs through
 * TeamPagerAdapter, tints the toolbar from the team colour, and wires the alarm, favorite and
 * ticket icons to their click listeners. It registers with GameNotifier at the end of onCreate and
 * unregisters in onDestroy; onLoad redraws the alarm and favorite icons from the team's current
 * state. The companion's launch builds the intent with the "tid" extra that onCreate reads.
 */
package com.pelrorex.schedules.library.ui.activities

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.crashlytics.android.Crashlytics
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.format.parseColor
import com.pelrorex.schedules.library.format.spanFont
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.model.Team
import com.pelrorex.schedules.library.model.hasAlarm
import com.pelrorex.schedules.library.notification.GameNotifier
import com.pelrorex.schedules.library.ui.fragments.standings.StandingsPageFragment
import com.pelrorex.schedules.library.ui.gamefilter.SportsStatePagerAdapter
import com.pelrorex.schedules.library.ui.team.TeamPlayerStatsFragment
import com.pelrorex.schedules.library.ui.team.TeamScheduleFragment
import com.pelrorex.schedules.library.ui.team.TeamStatsFragment
import com.pelrorex.schedules.library.ui.views.SportsTabLayout
import com.pelrorex.schedules.library.utils.Analytics
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class TeamActivity: SportsActivity(), GameNotifier.LoadListener {
  /**
   * Stays 0 when the intent has no "tid" extra; onCreate then looks up id 0 and finishes if the
   * cache has no entry for it.
   */
  private var teamId = 0
  private val layoutId: Int = R.layout.activity_team
  /**
   * Assigned in onCreate only after the cache lookup succeeds. The GameNotifier listener is added
   * only after this assignment, so onLoad never runs before it.
   */
  private lateinit var team: Team
  private lateinit var pagerAdapter:  TeamPagerAdapter

  override val layoutResId get() = layoutId
  override val adContainer get() = findViewById<FrameLayout>(ViewIds.adLayout)

  /**
   * Inner class so it can read the activity's team; it is created only after team is set.
   * Positions map to fragments and titles in the same order, and any position of 3 or more falls
   * to the else branches.
   */
  inner class TeamPagerAdapter : SportsStatePagerAdapter(supportFragmentManager) {

    // Must agree with the when branches below; raising it without adding branches makes the extra
    // pages repeat Team Leaders.
    override fun getCount(): Int = 4

    override fun getItem(position: Int): Fragment {
      return when(position) {
        0 -> TeamScheduleFragment.newInstance(team)
        1 -> StandingsPageFragment.createForTeam(team)
        2 -> TeamStatsFragment.newInstance(team)
        else -> TeamPlayerStatsFragment.newInstance(team)
      }
    }

    override fun getPageTitle(position: Int): CharSequence? {
      return when(position) {
        0 -> "Schedule"
        1 -> "Standings"
        2 -> "Stats"
        else -> "Team Leaders"
      }
    }
  }

  override val coordinatorLayout: CoordinatorLayout get() {
    return findViewById(ViewIds.coordinatorLayout)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
    setSupportActionBar(toolbar)

    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    teamId = intent.getIntExtra("tid", 0)
    Crashlytics.log("Opened Team $teamId")
    // finish() returns Unit, so this line both ends the activity and returns from onCreate,
    // skipping the pager, icons and listener registration.
    team = ScheduleCache.getTeamCache()[teamId] ?: return finish()

    pagerAdapter = TeamPagerAdapter()
    findViewById<ViewPager>(ViewIds.viewPager).adapter = pagerAdapter
    // With 4 pages and a limit of 3, every page is within reach of any other, so all fragments
    // stay alive once created and switching tabs does not rebuild them.
    findViewById<ViewPager>(ViewIds.viewPager).offscreenPageLimit = 3

    // Tabs are created from getPageTitle, so the tab texts that TeamTabListener logs are those
    // titles.
    findViewById<SportsTabLayout>(ViewIds.tabLayout).setupWithViewPager(findViewById<ViewPager>(ViewIds.viewPager))

    findViewById<SportsTabLayout>(ViewIds.tabLayout).addOnTabSelectedListener(TeamTabListener(team))

    // Each prefix is an alpha byte when team.color holds six hex digits: for "005A9C" the strings
    // become "#99005A9C", "#bf005A9C" and "#e6005A9C", which is alpha 153, 191 and 230 out of 255.
    val colors = intArrayOf(
      ("#99" + team.color).parseColor(),
      ("#bf" + team.color).parseColor(),
      ("#e6" + team.color).parseColor())

    // Left to right, the gradient grows more opaque, from about 60% to 90%.
    val background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
    toolbar.background = background

    // The title is blanked; the team name goes into the teamInfo view below instead.
    supportActionBar?.title = ""

    val teamNameSpan = SpannableString(team.fullNameBreak)
    // spanFont receives the index of the first line break in the name; indexOf gives -1 when the
    // name has none.
    teamNameSpan.spanFont("sans-serif-medium", teamNameSpan.indexOf("\n"))
    findViewById<TextView>(ViewIds.teamInfo).apply {
      text = teamNameSpan
    }

    // The logo is set only when the setting is on and the team has a drawable; otherwise logoView
    // keeps whatever the layout gives it.
    if (Settings.get.showLogos) {
      team.logoDrawable(true)?.let {
        findViewById<AppCompatImageView>(ViewIds.logoView).apply {
          setImageDrawable(it)
        }
      }
    }

    // This icon choice is repeated in onLoad and in TeamFavoriteClickListener; change all of them
    // together.
    findViewById<AppCompatImageView>(ViewIds.toolbarAlarmIcon).setImageDrawable(
      AppCompatResources.getDrawable(this,
      if (team.hasAlarm) R.drawable.titlebar_alarm_on else R.drawable.titlebar_alarm))
    findViewById<AppCompatImageView>(ViewIds.toolbarFavoriteIcon).setImageDrawable(
      AppCompatResources.getDrawable(this,
      if (team.isFavorite()) R.drawable.titlebar_favorite_highlighted else R.drawable.titlebar_favorite))

    findViewById<AppCompatImageView>(ViewIds.toolbarAlarmIcon).setOnClickListener(TeamAlarmClickListener(this, team))

    findViewById<AppCompatImageView>(ViewIds.toolbarFavoriteIcon).setOnClickListener(TeamFavoriteClickListener(this, team))

    // The ticket icon keeps its layout visibility unless ticketUrl is non-null and not blank.
    team.ticketUrl?.run {
      if (isNotBlank()) {
        findViewById<ImageView>(ViewIds.toolbarTicketIcon).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(ViewIds.toolbarTicketIcon).setOnClickListener(TeamTicketClickListener(this@TeamActivity, team))
      }
    }

    ScheduleCache.markTeamsStale()

    Analytics.logTeamView(team)


    // Registered last, after team is assigned, and removed in onDestroy.
    GameNotifier.addListener(this)
  }

  override fun onDestroy() {
    GameNotifier.removeListener(this)
    super.onDestroy()
  }

  /**
   * Called back by GameNotifier; the safe calls skip an icon if its view is not found.
   */
  override fun onLoad() {
    findViewById<AppCompatImageView>(ViewIds.toolbarAlarmIcon)?.apply {
      setImageDrawable(AppCompatResources.getDrawable(this@TeamActivity,
        if (team.hasAlarm) R.drawable.titlebar_alarm_on else R.drawable.titlebar_alarm))
    }
    findViewById<AppCompatImageView>(ViewIds.toolbarFavoriteIcon)?.apply {
      setImageDrawable(AppCompatResources.getDrawable(this@TeamActivity,
        if (team.isFavorite()) R.drawable.titlebar_favorite_highlighted else R.drawable.titlebar_favorite))
    }
  }

  companion object {
    /**
     * The "tid" extra key must match the one onCreate reads with getIntExtra.
     */
    fun launch(teamId: Int, context: Context) {
      Intent(context, TeamActivity::class.java).apply {
        putExtra("tid", teamId)
      }.also {
        context.startActivity(it)
      }
    }
  }
}
