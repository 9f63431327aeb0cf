/*
 * Holds user display preferences and app state as one object that Moshi reads and writes. The
 * object in use comes from ScheduleCache, and save writes it to DataStore. The radio and TV
 * choices are stored as string codes that several flags decode. The theme color is resolved from
 * the favorite team, a named ThemeColor or the dark setting.
 */
package com.pelrorex.schedules.library.model

import android.graphics.Color
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.ui.ThemeColor
import com.pelrorex.schedules.library.utils.Conferences
import com.pelrorex.schedules.library.utils.DataStore

@JsonClass(generateAdapter = true)
class Settings : Conferences {

    /**
     * A code that is not one of the three known strings turns off both radio flags; the same holds
     * for the TV flags.
     */
    val showRadioInGameList: Boolean
        get() = "game_list" == showRadio || "game_screen_list" == showRadio

    val showRadioOnGameScreen: Boolean
        get() = "game_screen" == showRadio || "game_screen_list" == showRadio

    val showTvInGameList: Boolean
        get() = "game_list" == showTV || "game_screen_list" == showTV

    val showTvOnGameScreen: Boolean
        get() = "game_screen" == showTV || "game_screen_list" == showTV

    var versionCode: Int = 0
    var isFirstLoad = true

    var serverTime: String? = null

    var adWaterfalls: List<Waterfall>? = null

    var showHiddenFeatures: Boolean = false
        set(value) {
            field = value
            if (value) {
                showLogos = true
            }
        }

    var showOdds: Boolean = false
    var showLogos: Boolean = false
    var showPlayerPics: Boolean = false

    @Json(name = "longTeamNames")
    var showLongTeamNames: Boolean = false
    var hideTodayScores: Boolean = false
    var darkTheme: Boolean = false
    var keepScreenOn: Boolean = false

    @Json(name = "themeColor")
    var themeColorValue: String = "default"

    /**
     * The favorite team's color wins only while the stored value is "default". Otherwise the first
     * ThemeColor whose value matches is used, and if none matches the fallback is Black in dark
     * theme and Blue otherwise.
     */
    val themeColor: Int
        get() {
            val favorite = ScheduleCache.getFavoriteTeam()

            if (favorite != null && "default" == themeColorValue) {
                return favorite.getColorInt()
            }

            for (color in ThemeColor.values()) {
                if (color.value == themeColorValue) {
                    return color.color
                }
            }

            return if (darkTheme) ThemeColor.Black.color else ThemeColor.Blue.color
        }

    /**
     * The default shows TV in both the game list and the game screen, while radio defaults to the
     * game screen only.
     */
    var showTV = "game_screen_list"
    var showRadio = "game_screen"
    var timeZone = "auto"
    var updatedSince = "2019-06-22 06:00:00"
    var alarmTime = 10
    var debugId = ""
	var infoItem: InfoItem? = null

	companion object {
		private const val TAG = "Settings"

		val get: Settings
			get() {
				return ScheduleCache.getSettings()
			}

		fun save() {
			DataStore.saveSettings(ScheduleCache.getSettings())
		}

	}

	/**
	 * The alpha byte of the ARGB int is replaced: for example, 0xFF2196F3 gives hex "ff2196f3",
	 * the substring "2196f3", and with alpha "80" the color "#802196f3".
	 */
	fun themeColor(alpha: String): Int = Color.parseColor("#" + alpha + Integer.toHexString(this.themeColor).substring(2))
}
