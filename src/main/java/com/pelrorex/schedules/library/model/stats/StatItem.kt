package com.pelrorex.schedules.library.model.stats

/**
 * A player with his stat values, shown by MultiStatsRowView.
 */
data class StatItem(
    val name: String = "",
    val position: String = "",
    val stats: List<String> = emptyList(),
    val externalId: String = ""
)
