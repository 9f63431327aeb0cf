/*
 * Lists the theme colors a user can pick, each tying a label string resource, a color resource and
 * a fixed string value. color and label are getters that resolve their resources through the
 * application context on every read. Each read therefore reflects the resources in effect at that
 * moment.
 */
package com.pelrorex.schedules.library.ui

import androidx.core.content.ContextCompat
import com.pelrorex.schedules.library.SportsApp
import com.pelrorex.schedules.library.utils.AppUtils
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R

enum class ThemeColor(private val labelRes: Int, private val colorRes: Int, value: String) {
    Black(R.string.black, R.color.theme_black, "black"),
    Red(R.string.red, R.color.theme_red, "red"),
    Blue(R.string.blue, R.color.theme_blue, "blue"),
    Green(R.string.green, R.color.theme_green, "green"),
    Orange(R.string.orange, R.color.theme_orange, "orange"),
    Brown(R.string.brown, R.color.theme_brown, "brown"),
    Pink(R.string.pink, R.color.theme_pink, "pink"),
    Purple(R.string.purple, R.color.theme_purple, "purple"),
    Teal(R.string.teal, R.color.theme_teal, "teal"),
    Gold(R.string.gold, R.color.theme_gold, "gold");

    /**
     * Set in init from the constructor argument; it is the lowercase string tied to each entry, so
     * Teal gives "teal".
     */
    val value: String

    init {
        this.value = value
    }

    val color: Int get() {
        return ContextCompat.getColor(SportsApp.app, colorRes)
    }

    val label: String get() {
        return AppUtils.getString(labelRes)
    }
}
