package com.pelrorex.schedules.library.ui.fragments

/**
 * Step of the game list: one day, or a single team's month schedule.
 */
enum class CalendarInterval {
    Day, Month
}
