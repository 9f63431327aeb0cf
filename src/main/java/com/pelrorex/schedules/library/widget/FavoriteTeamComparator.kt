/*
 * Orders games with a favorite team first by comparing the flags with arguments swapped, so true
 * precedes false.
 */
package com.pelrorex.schedules.library.widget

import com.pelrorex.schedules.library.model.Game

class FavoriteTeamComparator : Comparator<Game> {
    override fun compare(lhs: Game, rhs: Game): Int {
        //sort favs first
        return compareValues(rhs.hasFavoriteTeam, lhs.hasFavoriteTeam)
    }
}
