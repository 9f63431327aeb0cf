package com.pelrorex.schedules.library.model

/**
 * A row of the away/home game stats comparison. [homeAdvantage] is true for home, false for away,
 * null for neither; [percents] (0..1) size the bars.
 */
data class ComparisonRow(
    val label: String? = null,
    val values: HomeAwayValues? = null,
    val homeAdvantage: Boolean? = null,
    val percents: HomeAwayPercents? = null,
    val isSecondaryRow: Boolean = false,
    val isHeaderRow: Boolean = false
)
