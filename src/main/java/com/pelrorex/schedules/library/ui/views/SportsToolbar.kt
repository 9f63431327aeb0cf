/*
 * Base toolbar for game screens. It tints itself with the theme color, switches its alarm, share
 * and ticket icons by a game's state, and spins a sync icon while syncing. bind sets up the icons
 * for one game, and startSyncAnimation and stopSyncAnimation toggle the sync indicator. reset
 * returns the bar to idle, and subclasses extend it.
 */
package com.pelrorex.schedules.library.ui.views

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import com.pelrorex.schedules.library.ViewIds
import com.pelrorex.schedules.library.model.Game
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.schedules.library.ui.GameAlarmClickListener
import com.pelrorex.schedules.library.ui.activities.SportsActivity
import com.pelrorex.schedules.library.utils.ScreenMetrics
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

open class SportsToolbar: Toolbar {
    /**
     * One animation instance serves every start and stop, so stopping cancels exactly the spin
     * that start began.
     */
    private val rotation = AnimationUtils.loadAnimation(context, R.anim.rotate)

    companion object {
        internal val iconSize = ScreenMetrics.dpToPxRounded(26)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Holds the icon at the animation's final frame instead of snapping back.
        rotation.fillAfter = true
        setBackgroundColor(Settings.get.themeColor)
    }

    private fun hideIcons() {
        findViewById<AppCompatImageView>(ViewIds.toolbarFilterIcon).visibility = GONE
        findViewById<AppCompatImageView>(ViewIds.toolbarAlarmIcon).visibility = GONE
        findViewById<AppCompatImageView>(ViewIds.toolbarTicketIcon).visibility = GONE
    }

    fun bind(game: Game) {
        title = ""
        // Completed games and games whose time is TBD get no alarm, filter or ticket icon.
        // Otherwise the alarm icon shows its "on" image when the game or its team already has an
        // alarm.
        if (game.isComplete || game.isTimeTBD) {
            hideIcons()
        } else {
            findViewById<AppCompatImageView>(ViewIds.toolbarAlarmIcon).visibility = VISIBLE
            (getActivity() as? SportsActivity)?.let { activity ->
                findViewById<AppCompatImageView>(ViewIds.toolbarAlarmIcon).setOnClickListener(GameAlarmClickListener(game, activity))
            }
            findViewById<AppCompatImageView>(ViewIds.toolbarAlarmIcon).setImageDrawable(AppCompatResources.getDrawable(context, if (game.hasGameOrTeamAlarm) R.drawable.titlebar_alarm_on else R.drawable.titlebar_alarm))
        }

        // Share is available unless the game time is TBD
        if (!game.isTimeTBD) {
            findViewById<AppCompatImageView>(ViewIds.toolbarShareIcon).visibility = VISIBLE
            findViewById<AppCompatImageView>(ViewIds.toolbarShareIcon).setOnClickListener(SportsToolbarShareListener(this, game))
        }

        // Tickets are available for any game that is not completed or cancelled and has a ticket url
        if (game.isCompleteOrCancelled || game.ticketUrl.isNullOrBlank()) {
            findViewById<AppCompatImageView>(ViewIds.toolbarTicketIcon).visibility = GONE
        } else {
            findViewById<AppCompatImageView>(ViewIds.toolbarTicketIcon).visibility = VISIBLE
            findViewById<AppCompatImageView>(ViewIds.toolbarTicketIcon).setOnClickListener(SportsToolbarTicketListener(this, game))
        }
    }

    fun stopSyncAnimation() {
        rotation.cancel()
        // Resetting after cancel makes the next startSyncAnimation begin from the first frame.
        rotation.reset()
        findViewById<FrameLayout>(ViewIds.toolbarSyncLayout).visibility = GONE
    }

    open fun reset() {
        stopSyncAnimation()
        hideIcons()
    }

    private fun prepareSync() {
        // Do nothing
    }

    fun startSyncAnimation() {
        // Visibility serves as the running flag, so repeated calls while syncing don't restart the
        // spin.
        if (findViewById<FrameLayout>(ViewIds.toolbarSyncLayout).visibility != VISIBLE) {
            prepareSync()
            findViewById<FrameLayout>(ViewIds.toolbarSyncLayout).visibility = VISIBLE
            findViewById<AppCompatImageView>(ViewIds.toolbarSyncIcon).startAnimation(rotation)
        }
    }

    /**
     * Unwraps only one level: the view's context must be a wrapper whose base context is the
     * activity, or this returns null.
     */
    protected fun getActivity(): AppCompatActivity? = (context as? ContextWrapper)?.baseContext as? AppCompatActivity
}
