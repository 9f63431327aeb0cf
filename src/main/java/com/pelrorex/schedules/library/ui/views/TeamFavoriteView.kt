/*
 * Row view showing one team's name with a favorite icon and an alarm icon, filled in by bind from
 * a Team and two click handlers supplied by the caller. bind finds its children through ViewIds,
 * so the row must already hold those child views when it is called. setFavorite can also be called
 * on its own to refresh only the favorite icon. Icon choices follow ScheduleCache.isDarkTheme, and
 * the logo follows Settings.
 */
package com.pelrorex.schedules.library.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.model.Team
import com.pelrorex.schedules.library.model.hasAlarm
import com.pelrorex.schedules.library.utils.ScreenMetrics
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

class TeamFavoriteView : LinearLayout {
    /**
     * Side length in pixels of the square team logo, computed from 22 dp when the view is
     * constructed.
     */
    val logoSize = ScreenMetrics.dpToPxRounded(22)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    fun bind(team: Team, favoriteClickListener: View.OnClickListener, alarmClickListener: View.OnClickListener) {
        val textView = findViewById<AppCompatTextView>(ViewIds.textView)
        textView.text = team.fullName

        // This sets only the initial icon; a later toggle is shown only when setFavorite is called
        // again.
        setFavorite(team.isFavorite())
        findViewById<AppCompatImageView>(ViewIds.favoriteView).setOnClickListener(favoriteClickListener)

        // The alarm icon is made visible on every bind, whatever its earlier state.
        findViewById<AppCompatImageView>(ViewIds.alarmView).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(ViewIds.alarmView).setImageDrawable(
                AppCompatResources.getDrawable(context,
                when {
                    team.hasAlarm -> R.drawable.alarm_on_menu
                    ScheduleCache.isDarkTheme -> R.drawable.alarm_dark_menu
                    else -> R.drawable.alarm_light_menu
                })
            )
        findViewById<AppCompatImageView>(ViewIds.alarmView).setOnClickListener(alarmClickListener)

        // Logos are attached only while the setting is on.
        if (Settings.get.showLogos) {
            val logo = team.logoDrawable

            // setCompoundDrawables draws at the drawable's own bounds, so they are set here to a
            // logoSize square; a null logo clears the start drawable.
            logo?.setBounds(0, 0, logoSize, logoSize)
            textView.setCompoundDrawables(logo, null, null, null)
        }
    }

    /**
     * Uses the selected icon for favorites and a theme-matched unselected icon otherwise; for
     * example, false in dark theme gives favorite_dark.
     */
    fun setFavorite(favorite: Boolean) {
        val drawableId = if (favorite) {
            R.drawable.favorite_selected
        } else {
            if (ScheduleCache.isDarkTheme) R.drawable.favorite_dark else R.drawable.favorite_light
        }

        val favoriteView = findViewById<AppCompatImageView>(ViewIds.favoriteView)
        favoriteView.setImageDrawable(AppCompatResources.getDrawable(context, drawableId))
    }
}
