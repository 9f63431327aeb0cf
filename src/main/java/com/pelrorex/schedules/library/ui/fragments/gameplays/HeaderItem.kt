package com.pelrorex.schedules.library.ui.fragments.gameplays

import com.pelrorex.schedules.library.ui.fragments.gameplays.StickyHeader

/**
 * Items of this type act as both list items and sticky headers.
 */
interface HeaderItem : ListItem, StickyHeader
