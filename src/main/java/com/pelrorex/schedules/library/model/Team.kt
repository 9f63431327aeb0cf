/*
 * Holds one team as read from JSON with short keys, plus lookups that turn its text fields into
 * display values: a parsed color, a logo drawable found by resource name, shortened names and a
 * per-series record. The parsed color and the logo resource id are cached in transient fields on
 * first use, so JSON never carries them. Identity rests on the numeric id alone, and favorite
 * status is delegated to TeamFavorites.
 */
package com.pelrorex.schedules.library.model

import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.crashlytics.android.Crashlytics
import com.pelrorex.schedules.library.ScheduleCache
import com.pelrorex.schedules.library.SportsApp
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Locale

@JsonClass(generateAdapter=true)
data class Team(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "lid") val leagueId: Int = 0,
    @Json(name = "cid") val conferenceId: Int = 0,
    @Json(name = "did") val divisionId: Int = 0,
    @Json(name = "sn") val shortName: String = "",
    @Json(name = "un") val uniqueName: String = "",
    @Json(name = "n") val name: String = "",
    @Json(name = "nn") val nickname: String = "",
    @Json(name = "l") val location: String = "",
    @Json(name = "c") val color: String = "aaaaaa",
    @Json(name = "t") val temporary: Int = 0,
    @Json(name = "tu") val ticketUrl: String? = null,
    @Json(name = "rec") var record: String = "", // overall record
    @Json(name = "srec") var seriesRecords: Map<String, String>? = null
) : Alarmable {
    companion object {
        private const val TAG = "Team"

        /**
         * Read on every access, so it follows the current theme flag rather than the one in force
         * when the team was created.
         */
        val DEFAULT_COLOR: Int get() {
            val resId = if (ScheduleCache.isDarkTheme) R.color.titlebar_dark else R.color.titlebar_light
            return ContextCompat.getColor(SportsApp.app, resId)
        }
    }

    /**
     * Null until looked up; afterwards it holds the resource id, or 0 when no drawable matched.
     */
    @Transient var _logoRes: Int? = null
    /**
     * Zero means the color has not been parsed yet.
     */
    @Transient var _colorInt: Int = 0

    val blankLogo = AppCompatResources.getDrawable(SportsApp.app, R.drawable.logo_blank)

    /**
     * Two teams match when their ids match, whatever their names, records or colors.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (Team::class.java != other?.javaClass) return false

        other as Team

        return id == other.id
    }

    override val alarmId: String get() {
        return "team_$id"
    }

    val byeWeek: Int
        get() {
            return 0
        }

    /**
     * Parses the hex text once; for example "aaaaaa" becomes "#aaaaaa". Text that Color.parseColor
     * cannot read makes it throw IllegalArgumentException. An empty color falls back to the theme
     * color.
     */
    fun getColorInt(): Int {
        if (color.isNotEmpty()) {
            if (_colorInt == 0) {
                _colorInt = Color.parseColor("#$color")
            }
            return _colorInt
        }
        return DEFAULT_COLOR
    }

    val fullName: String
        get() = "$location $name"

    val nameModified: String get() = when(name) {
        "Golden Knights" -> "Knights"
        "Buccaneers" -> "Bucs"
        "Diamondbacks" -> "D-Backs"
        else -> name
    }

    /**
     * With a game whose series is non-empty, returns that series' record, or "0-0" when there is
     * no map or no entry for it; otherwise returns the overall record.
     */
    fun getRecordForGame(game: Game?): String {
        return if (game != null && game.gameSeries != null && game.gameSeries.isNotEmpty()) {
            seriesRecords?.get(game.gameSeries) ?: "0-0"
        } else record
    }

    val fullNameBreak: String
        get() = "$location\n$name"

    /**
     * Built from the id alone, so teams that are equal under equals always share a hash.
     */
    override fun hashCode(): Int {
        return id.toString().hashCode()
    }

    val shortNameMax5: String
        get() {
            // Example: "AB CDEF" has a space at index 2 and becomes "AB", while "ABCDEFG" becomes
            // "ABCD". A space at index 0 or beyond 3 is ignored.
            return if (shortName.length > 5) {
                // cut at an early space, otherwise keep the first four characters
                val spaceIndex = shortName.indexOf(" ")
                if (spaceIndex in 1..3) shortName.substring(0, spaceIndex).trim()
                else shortName.substring(0, 4).trim()
            } else {
                shortName
            }
        }

    /**
     * Looks up a drawable named logo_ plus the lowercased short name; for example "NYM" gives
     * logo_nym. With an empty short name nothing is cached and 0 is returned.
     */
    fun getLogoRes(): Int {
        if (_logoRes == null && shortName.isNotEmpty()) {
            val packageName = SportsApp.app.packageName
            _logoRes = SportsApp.app.resources.getIdentifier("logo_${shortName.lowercase(Locale.getDefault())}", "drawable", packageName)
        }
        return _logoRes ?: 0
    }

    val logoDrawable: Drawable?
        get() = logoDrawable(false)

    /**
     * mutate gives the returned drawable its own state, so later changes to it do not spread to
     * other drawables loaded from the same resource. A resource id of 0, or an exception while
     * loading, yields blankLogo, and the exception is logged with the team's unique name.
     */
    fun logoDrawable(clone: Boolean): Drawable? {
        return if (getLogoRes() > 0) {
            try {
                val drawable = AppCompatResources.getDrawable(SportsApp.app, getLogoRes())
                if (clone) drawable?.mutate() else drawable
            } catch (e: Exception) {
                Crashlytics.log("logo parse issue: $uniqueName")
                Crashlytics.logException(e)
                blankLogo
            }
        } else blankLogo
    }

    /**
     * Bounds are set on the mutated copy, so the chosen size does not carry over to other users of
     * the same logo.
     */
    fun logoDrawableWithSize(size: Int): Drawable? {
        val d = logoDrawable(true)
        if (d != null) {
            d.setBounds(0, 0, size, size)
        }
        return d
    }

    /**
     * Only the value 1 counts as temporary.
     */
    fun isTemporary(): Boolean {
        return temporary == 1
    }

    fun isFavorite(): Boolean {
        return TeamFavorites.isFavorite(this)
    }
}
