package com.pelrorex.schedules.library.model

import org.joda.time.LocalDate

/**
 * A named week of the season, from start to end inclusive.
 */
data class Week(val name: String, val start: LocalDate, val end: LocalDate)
