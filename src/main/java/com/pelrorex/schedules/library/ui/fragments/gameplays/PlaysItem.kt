/*
 * Marker type with no members for the rows of PlaysFragment's play list.
 */
package com.pelrorex.schedules.library.ui.fragments.gameplays

interface PlaysItem
