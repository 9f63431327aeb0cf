package com.pelrorex.schedules.library.ui.fragments.gameplays

/**
 * Rows of the scoring list: label headers and plays, the same row types as the plays list.
 */
typealias GamePlaysItem = PlaysItem
