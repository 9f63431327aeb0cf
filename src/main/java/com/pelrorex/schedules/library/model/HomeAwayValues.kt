/*
 * Pairs an away string with a home string.
 */
package com.pelrorex.schedules.library.model

data class HomeAwayValues(val away: String, val home: String)
