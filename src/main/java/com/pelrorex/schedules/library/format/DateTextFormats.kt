/*
 * Date and time text helpers built on Joda types. Three day-of-week patterns are resolved once: on
 * KitKat and later they take the locale's best ordering, which is converted to Joda letters with
 * commas removed, and older devices use fixed English-order patterns. The relative helpers return
 * Today, Tomorrow or Yesterday strings when they apply, and otherwise fall back to those patterns.
 * Times are formatted with Android `DateUtils` in the app's chosen zone.
 */
package com.pelrorex.schedules.library.format

import android.text.format.DateFormat
import android.text.format.DateUtils
import com.pelrorex.schedules.library.SportsApp
import com.pelrorex.schedules.library.utils.AppUtils
import com.pelrorex.scores.baseball.schedule.los_angeles.dodgers.R
import org.joda.time.DateTime
import org.joda.time.LocalDate

/**
 * Top-level values are computed when this file's code is first used, so they keep the locale in
 * effect at that moment.
 */
private val monthDayDOWLongFormat: String = if (AppUtils.isKitKatOrLater) {
    // EEEE = Day Of Week
    DateFormat.getBestDateTimePattern(AppUtils.locale, "EEEE MMMM d").formatFormatToJodaNoComma()
} else "EEEE MMMM d"

private val monthDayDOWMediumFormat: String = if (AppUtils.isKitKatOrLater) {
    // EEEE = Day Of Week
    DateFormat.getBestDateTimePattern(AppUtils.locale, "EEEE MMM d").formatFormatToJodaNoComma()
} else "EEEE MMM d"

private val monthDayDOWShortFormat: String = if (AppUtils.isKitKatOrLater) {
    // EEE = Day Of Week
    DateFormat.getBestDateTimePattern(AppUtils.locale, "EEE MMM d").formatFormatToJodaNoComma()
} else "EEE MMM d"

/**
 * Android patterns may use the standalone letters c and L, which Joda lacks; for example "cccc
 * LLLL d" becomes "EEEE MMMM d".
 */
fun String.formatFormatToJoda() = this.replace("c", "E").replace("L", "M")

/**
 * For example an English best pattern of "EEEE, MMMM d" becomes "EEEE MMMM d".
 */
fun String.formatFormatToJodaNoComma() = this.formatFormatToJoda().replace(",", "")

/**
 * `LocalDate.now()` uses Joda's default zone.
 */
fun LocalDate.isToday() = this.isEqual(LocalDate.now())

fun LocalDate.isTomorrow() = this.isEqual(LocalDate.now().plusDays(1))

fun LocalDate.isYesterday() = this.isEqual(LocalDate.now().minusDays(1))

fun LocalDate.isAfterOrEqual(other: LocalDate) = this.isAfter(other) || this.isEqual(other)

fun LocalDate.isBeforeOrEqual(other: LocalDate) = this.isBefore(other) || this.isEqual(other)

/**
 * Returns null for any other date, which lets callers choose their own fallback format.
 */
fun LocalDate.todayTomorrowYesterday(): String? {
    when {
        isToday() -> return SportsApp.app.getString(R.string.today)
        isTomorrow() -> return SportsApp.app.getString(R.string.tomorrow)
        isYesterday() -> return SportsApp.app.getString(R.string.yesterday)
        else -> return null
    }
}

fun LocalDate.todayTomorrowYesterdayMedium(): String {
    val todayTomorrowYesterday = todayTomorrowYesterday()

    if (todayTomorrowYesterday != null) return todayTomorrowYesterday

    return formatMonthDayDOWMedium()
}

fun LocalDate.formatMonthDayDOWLong(): String = this.toString(monthDayDOWLongFormat)

fun LocalDate.formatMonthDayDOWMedium(): String = this.toString(monthDayDOWMediumFormat)

fun DateTime.formatTime(): String {
    // DateUtils follows the device's 12/24-hour setting; the zone is the one chosen in Settings.
    return DateUtils.formatDateRange(SportsApp.app, java.util.Formatter(), millis, millis, DateUtils.FORMAT_SHOW_TIME, AppUtils.dateTimeZone.id).toString()
}

fun DateTime.todayTomorrowYesterdayTimeLong(): String {
    // Gives two lines, for example "Today" and then "7:10 PM".
    return todayTomorrowYesterdayLong() + "\n" + formatTime()
}

fun DateTime.todayTomorrowYesterday(): String? {
    // Uses the calendar date in the DateTime's own zone before comparing it with the current date.
    return toLocalDate().todayTomorrowYesterday()
}

/**
 * Returns one of the following:
 * - Today
 * - Tomorrow
 * - Yesterday
 * - Monday April 1
 */
fun DateTime.todayTomorrowYesterdayLong(): String {
    val todayTomorrowYesterday = todayTomorrowYesterday()

    if (todayTomorrowYesterday != null) return todayTomorrowYesterday

    return formatMonthDayDOWLong()
}

/**
 * Returns one of the following:
 * - Today
 * - Tomorrow
 * - Yesterday
 * - Mon Apr 1
 */
fun DateTime.todayTomorrowYesterdayShort(): String {
    val todayTomorrowYesterday = todayTomorrowYesterday()

    if (todayTomorrowYesterday != null) return todayTomorrowYesterday

    return formatMonthDayDOWShort()
}

fun DateTime.formatMonthDayDOWLong(): String = this.toString(monthDayDOWLongFormat)

fun DateTime.formatMonthDayDOWShort(): String = this.toString(monthDayDOWShortFormat)

@JvmOverloads
fun DateTime.formatMonthDayDOWTimeShort(separator: String = "\n"): String {
    return formatTime() + separator + toString(monthDayDOWShortFormat)
}
