/*
 * Holds two fixed lists of conference names in the companion object ConferenceLists:
 * fbsConferences and the longer allConferences. Both are private, so they can only be read from
 * inside the companion.
 */
package com.pelrorex.schedules.library.utils

interface Conferences {
    companion object ConferenceLists {

        private val fbsConferences = listOf("AAC", "C-USA", "SEC", "ACC", "MAC", "Big 12",
                "Southern", "CAA", "SWAC", "Pac-12", "Big Ten", "MWC", "Big Sky", "Sun Belt",
                "Southland", "IND", "MEAC", "Missouri Valley", "Pioneer", "IND", "Ivy League")

        private val allConferences = listOf("MAC", "America East", "Ivy League", "Sun Belt",
                "Metro Atlantic", "Big Sky", "Ohio Valley", "Big 12", "Pac-12",
                "Patriot League", "Horizon", "Summit", "NEC", "Big East", "Atlantic 10", "CAA",
                "SEC", "Big South", "ACC", "MEAC", "Southern", "Southland", "Big Ten",
                "AAC", "C-USA", "Missouri Valley", "West Coast", "WAC", "SWAC", "MWC",
                "Big West", "Atlantic Sun")
    }
}
