/*
 * Number formatting helpers: English ordinal suffixes, ordinals followed by the cached inning
 * label, and lenient parsing of numeric strings into floats.
 */
package com.pelrorex.schedules.library.format

import com.pelrorex.schedules.library.ScheduleCache
import java.text.DecimalFormat

private val oneDecimalFormat = DecimalFormat("0.#")
private val threeDecimalFormat = DecimalFormat(".000")
private val twoDecimalFormat = DecimalFormat("0.00")
private val oneDecimalFixedFormat = DecimalFormat("0.0")

/**
 * Checks the decimal text, so 11, 12, 13 and 112 end in "th", 21 gives "st" and 22 gives "nd".
 */
fun ordinalSuffix(number: Int) = when {
    number.toString().endsWith("11") -> "th"
    number.toString().endsWith("12") -> "th"
    number.toString().endsWith("13") -> "th"
    else -> when {
        number.toString().endsWith("1") -> "st"
        number.toString().endsWith("2") -> "nd"
        number.toString().endsWith("3") -> "rd"
        else -> "th"
    }
}

fun ordinalWithLabel(number: Int): String {
    ScheduleCache.sportType
    // For example, 3 becomes "3rd" followed by a space and the label.
    return withOrdinalSuffix(number) + " " + ScheduleCache.inningLabel
}

fun ordinal(number: Int): String {
    ScheduleCache.sportType
    return withOrdinalSuffix(number)
}

fun withOrdinalSuffix(number: Int) = "$number" + ordinalSuffix(number)

fun String.toFloatOrNullScrubbed(): Float? {
    // Removes percent signs and commas and turns a colon into a point, so "1,234.5%" becomes
    // 1234.5 and "2:30" becomes 2.3; unparseable text gives null.
    return this.replace("%", "").replace(",", "").replace(":", ".").toFloatOrNull()
}
