/*
 * Defines three hint bubbles shown one at a time in the fixed order Menu, GameTeam, Filter, each
 * with a screen side, offsets and a text resource. Settings stores the last item shown, so each
 * call to showIfNeeded moves forward at most one step. It finds the next item and, if the calling
 * screen lists that item, schedules showInfo after a delay; showInfo adds the view and records the
 * item. No hints are offered while ads are disabled, and none after Filter has been recorded.
 */
package com.pelrorex.schedules.library.model

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.pelrorex.schedules.library.ui.activities.MainActivity
import com.pelrorex.schedules.library.ui.activities.SportsActivity
import com.pelrorex.schedules.library.ui.views.InfoView
import com.pelrorex.schedules.library.utils.AppUtils
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

enum class InfoItem(val gravity: Int) {
  Menu(Gravity.START), Filter(Gravity.END), GameTeam(Gravity.END);

  val sideOffset: Int get() {
    return when(this) {
      InfoItem.GameTeam -> 32
      else -> 9
    }
  }

  /**
   * Reads Settings on every access, so the GameTeam text follows the current showLogos value.
   */
  val textRes: Int get() {
    return when (this) {
      InfoItem.GameTeam -> if (Settings.get.showLogos) R.string.info_nux_team_logo else R.string.info_nux_team
      InfoItem.Menu -> R.string.info_nux_menu
      InfoItem.Filter -> R.string.info_nux_filter
    }
  }

  /**
   * Also follows showLogos on each access, placing GameTeam lower when logos are shown.
   */
  val topOffset: Int get() {
    return when(this) {
      InfoItem.GameTeam -> if (Settings.get.showLogos) 108 else 74
      else -> 36
    }
  }

  companion object {

    private fun getItems(): List<InfoItem> = listOf(InfoItem.Menu, InfoItem.GameTeam, InfoItem.Filter)

    /**
     * Returns the item after the stored one, the first item when nothing is stored, and null once
     * Filter is stored; for example, stored Menu gives GameTeam.
     */
    private fun getNextItem(): InfoItem? {
      val current: InfoItem? = Settings.get.infoItem
      current?.let { curr ->
        if (curr == getItems().last()) {
          return null
        }
        val index: Int = getItems().indexOf(curr)
        return if (index > -1 && index < getItems().size - 1) getItems()[index + 1] else null
      }
      return getItems().first()
    }

    /**
     * With no coordinator layout nothing is shown or recorded, so the same item is offered again
     * on a later call.
     */
    internal fun showInfo(infoItem: InfoItem, act: SportsActivity) {
      val coordinatorLayout: ViewGroup? = act.coordinatorLayout
      coordinatorLayout?.let {
        val infoView: InfoView = LayoutInflater.from(act).inflate(R.layout.view_info, it, false) as InfoView
        it.addView(infoView)
        infoView.showInfo(infoItem)
        Settings.get.infoItem = infoItem
        Settings.save()
      }
    }

    /**
     * If the next item is not in checkItems, nothing is skipped: the sequence waits until a screen
     * that lists that item calls this.
     */
    fun showIfNeeded(checkItems: List<InfoItem>, act: SportsActivity) {
      if (!AppUtils.isAdsDisabled()) {
        getNextItem()?.let { item ->
          if (checkItems.contains(item)) {
            AppUtils.runDelayed(act, { showInfo(item, act) }, if (act is MainActivity) 6 * 1000 else 3 * 1000)
          }
        }
      }
    }

  }

}
