package com.pelrorex.schedules.library.model.stats

/**
 * One column heading of a header [StatRow]: the short form heads table columns, the long form
 * labels single-stat rows.
 */
data class StatHeader(
    val shortLabel: String? = null,
    val longLabel: String? = null
)
