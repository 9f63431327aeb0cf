/*
 * Wraps a comparator and, only when it returns 0, puts games with a favorite home or away team
 * first. Non-tied results pass through unchanged.
 */
package com.pelrorex.schedules.library.ui.fragments

import com.pelrorex.schedules.library.model.Game

class ThenByFavoriteComparator<T>(private val comparator: Comparator<T>) : Comparator<T> {

    override fun compare(a: T, b: T): Int {
        var result = comparator.compare(a, b)
        if (result == 0) {
            val f1 = (b as Game).homeTeam?.isFavorite() == true || b.awayTeam?.isFavorite() == true
            val f2 = (a as Game).homeTeam?.isFavorite() == true || a.awayTeam?.isFavorite() == true
            // Comparing b's flag with a's reverses the order: a favorite a against a plain b gives
            // -1.
            result = f1.compareTo(f2)
        }
        return result
    }
}
