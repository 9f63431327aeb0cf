/*
 * Pairs an away integer with a home integer.
 */
package com.pelrorex.schedules.library.model

data class HomeAwayInts(val away: Int, val home: Int)
