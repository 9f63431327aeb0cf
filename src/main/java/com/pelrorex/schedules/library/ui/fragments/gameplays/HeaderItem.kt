/*
 * Combines PlaysItem with the StickyHeader marker so such items can act as sticky headers.
 */
package com.pelrorex.schedules.library.ui.fragments.gameplays

import com.brandongogetap.stickyheaders.exposed.StickyHeader

interface HeaderItem : PlaysItem, StickyHeader
