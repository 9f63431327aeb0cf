/*
 * Sorts games that have a favorite home or away team first. Both arguments must be Games.
 */
package com.pelrorex.schedules.library.ui.fragments

import com.pelrorex.schedules.library.model.Game

class FavoriteComparator<T> : Comparator<T> {

    override fun compare(a: T, b: T): Int {
        val f1 = (b as Game).homeTeam?.isFavorite() == true || b.awayTeam?.isFavorite() == true
        val f2 = (a as Game).homeTeam?.isFavorite() == true || a.awayTeam?.isFavorite() == true
        // b's flag is compared with a's, so a favorite a against a plain b gives
        // false.compareTo(true) = -1.
        return f1.compareTo(f2)
    }
}
