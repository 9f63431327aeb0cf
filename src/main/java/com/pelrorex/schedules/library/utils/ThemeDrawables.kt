/*
 * Builds state-list backgrounds for menu and game list items from colors that depend on the theme.
 * Colors are loaded lazily into fields where 0 means not loaded yet, and they stay fixed until
 * clearCache resets them, so clearCache must run after a theme or theme-color change before new
 * drawables are made. Each call returns a new drawable; only the colors are shared.
 */
package com.pelrorex.schedules.library.utils

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import androidx.core.content.ContextCompat
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.SportsApp
import com.pelrorex.schedules.library.model.Settings
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

object ThemeDrawables {

    private var spareColor: Int = 0

    private var gameItemSelectedColor = 0
    private var gameItemBackgroundColor = 0
    private var gameItemPressedColor = 0

    private var menuItemSelectedColor = 0
    private var menuItemBackgroundColor = 0

    /**
     * Builds a fresh drawable on each read, keyed on the selected state rather than checked.
     */
    val menuItemDrawable: Drawable get() = createMenuItemDrawable(false)

    fun clearCache() {
        gameItemSelectedColor = 0
        gameItemBackgroundColor = 0
        gameItemPressedColor = 0

        menuItemSelectedColor = 0
        menuItemBackgroundColor = 0

        spareColor = 0
    }

    fun createMenuItemDrawable(navigation: Boolean): Drawable {
        if (menuItemBackgroundColor == 0) {
            menuItemBackgroundColor = ContextCompat.getColor(SportsApp.app, if (ScheduleCache.isDarkTheme) R.color.menu_item_background_dark else R.color.white)
        }
        if (menuItemSelectedColor == 0) {
            menuItemSelectedColor = Settings.get.themeColor(if (ScheduleCache.isDarkTheme) "50" else "20")
        }

        val stateListDrawable = StateListDrawable()
        // Navigation items show the highlight when checked, other menu items when selected.
        val selectedStateId = if (navigation) android.R.attr.state_checked else android.R.attr.state_selected

        stateListDrawable.addState(intArrayOf(selectedStateId), ColorDrawable(menuItemSelectedColor))

        // Before Lollipop a default background state is added; from Lollipop on, an unselected
        // item gets no drawable from this list.
        if (!AppUtils.isLollipopOrLater) {
            stateListDrawable.addState(intArrayOf(), ColorDrawable(menuItemBackgroundColor))
        }

        return stateListDrawable
    }

    fun createGameItemDrawable(selected: Boolean): Drawable {

        if (gameItemBackgroundColor == 0) {
            gameItemBackgroundColor = ContextCompat.getColor(SportsApp.app, if (ScheduleCache.isDarkTheme) R.color.game_item_background_dark else R.color.white)
        }
        if (gameItemPressedColor == 0) {
            gameItemPressedColor = Settings.get.themeColor(if (ScheduleCache.isDarkTheme) "30" else "10")
        }
        if (gameItemSelectedColor == 0) {
            gameItemSelectedColor = Settings.get.themeColor(if (ScheduleCache.isDarkTheme) "30" else "10")
        }

        val stateListDrawable = StateListDrawable()
        val selectedStateId = android.R.attr.state_selected

        // When selected is false the selected-state entry is left out, so the item never shows the
        // selected color.
        if (selected) {
            stateListDrawable.addState(intArrayOf(selectedStateId), ColorDrawable(gameItemSelectedColor))
        }

        // StateListDrawable uses the first entry whose states match, so the empty-state default
        // must come after the specific states. From Lollipop on the default is a ripple in the
        // pressed color over the background; earlier versions switch to a flat pressed color
        // instead.
        if (AppUtils.isLollipopOrLater) {
            stateListDrawable.addState(intArrayOf(), RippleDrawable(ColorStateList.valueOf(gameItemPressedColor), ColorDrawable(gameItemBackgroundColor), null))
        } else {
            stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(gameItemPressedColor))
            stateListDrawable.addState(intArrayOf(), ColorDrawable(gameItemBackgroundColor))
        }

        return stateListDrawable
    }

}
