/*
 * Lists every non-temporary team. Each row can be starred as a favorite, opened, or given game
 * alarms through a dialog. The teams are loaded and sorted once when the view is created, and an
 * inner adapter binds each row to a TeamFavoriteView. While the fragment is started it listens to
 * GameNotifier and rebinds all rows on each update. A custom decoration leaves a gap under each
 * row and positions a divider in a theme-chosen colour.
 */
package com.pelrorex.schedules.library.ui.team

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.crashlytics.android.Crashlytics
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.model.Team
import com.pelrorex.schedules.library.model.hasAlarm
import com.pelrorex.schedules.library.notification.GameNotifier
import com.pelrorex.schedules.library.peristence.TeamDataSource
import com.pelrorex.schedules.library.ui.activities.MainActivity
import com.pelrorex.schedules.library.ui.fragments.AdFragment
import com.pelrorex.schedules.library.ui.views.TeamFavoriteView
import com.pelrorex.schedules.library.utils.Analytics
import com.pelrorex.schedules.library.utils.ScreenMetrics
import com.pelrorex.schedules.library.utils.ThemeDrawables
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import kotlin.math.roundToInt

class TeamAlertsFragment : AdFragment(), GameNotifier.UpdateListener {
    override val layoutId = R.layout.fragment_team_alerts

    companion object {
        /**
         * This is computed once, on first use of the class, and serves both as the row gap and in
         * the divider position.
         */
        val itemSpacingPx = ScreenMetrics.dpToPxRounded(12)
    }

    val dividerPaint = Paint()
    /**
     * The sorted snapshot the adapter reads; it is replaced only in onViewCreated, so later
     * updates rebind rows but never reorder them.
     */
    private var teams = listOf<Team>()

    override fun onStart() {
        super.onStart()
        // This is paired with the removal in onStop, so updates only arrive while the fragment is
        // started.
        GameNotifier.addListener(this)
    }

    override fun onStop() {
        GameNotifier.removeListener(this)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.logMessage("Team Alerts Opened")
        Crashlytics.log("Team Alerts Opened")

        mainActivity?.setToolbarTitle(getString(R.string.title_team_alerts))

        // Without a context nothing below runs and the list gets no adapter. Favorites sort first,
        // then teams with an alarm (hasAlarm.not() is false for them, and false sorts first), then
        // by full name. For example, a favorite with no alarm still comes before a non-favorite
        // with one.
        context?.let {ctx ->
            teams = TeamDataSource.getTeams(includeTemporary = false)
                    .sortedWith(FavoriteFirstComparator<Team>()
                            .thenBy { it.hasAlarm.not() }
                            .thenBy { it.fullName })

            dividerPaint.color = ContextCompat.getColor(ctx, if (ScheduleCache.isDarkTheme) R.color.settings_item_border_dark else R.color.settings_item_border_light)

            view.findViewById<RecyclerView>(ViewIds.list).layoutManager = LinearLayoutManager(activity)
            view.findViewById<RecyclerView>(ViewIds.list).adapter = TeamAlertsAdapter()
            view.findViewById<RecyclerView>(ViewIds.list).addItemDecoration(SpacedDividerDecoration())
        }
    }

    override fun onGamesUpdated() {
        view?.findViewById<RecyclerView>(ViewIds.list)?.adapter?.notifyDataSetChanged()
    }

    /**
     * An inner class, so it reads the fragment's current teams and can lend the fragment's main
     * activity to the row listeners.
     */
    inner class TeamAlertsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val mainActivity: MainActivity?
            get() = this@TeamAlertsFragment.mainActivity

        override fun getItemCount() = teams.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // New listeners are built on every bind, so a recycled row never keeps the previous
            // team's handlers.
            val team = teams[position]
            (holder.itemView as TeamFavoriteView).bind(
                    team,
                    FavoriteToggleListener(this, team),
                    TeamDialogListener(this, team))
            holder.itemView.setOnClickListener(TeamClickListener(team))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.view_team_favorite, parent, false)
            view.background = ThemeDrawables.menuItemDrawable
            return TeamAlertViewHolder(view, view)
        }
    }

    inner class SpacedDividerDecoration : RecyclerView.ItemDecoration() {
        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val dividerLeft = parent.paddingLeft
            val dividerRight = parent.width - parent.paddingRight

            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                // The divider sits itemSpacingPx below the child's bottom edge and margin, plus
                // the top padding and translation, so it follows rows as they animate.
                val dividerTop = parent.paddingTop + itemSpacingPx + child.bottom + params.bottomMargin + child.translationY.roundToInt()
                val dividerBottom = parent.paddingTop + itemSpacingPx + child.bottom + params.bottomMargin + child.translationY.roundToInt()

                c.drawRect(dividerLeft.toFloat(), dividerTop.toFloat(), dividerRight.toFloat(), dividerBottom.toFloat(), dividerPaint)
            }
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Every row, including the last, gets itemSpacingPx of space below it.
            outRect.set(0, 0, 0, itemSpacingPx)
        }
    }
}
