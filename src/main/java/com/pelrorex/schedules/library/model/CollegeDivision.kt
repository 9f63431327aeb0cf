package com.pelrorex.schedules.library.model

/**
 * Stored by ordinal in Filter.filterValue; key matches the conference table's college_division.
 */
enum class CollegeDivision(val key: String, val label: String) {
    FBS("fbs", "FBS"), FCS("fcs", "FCS")
}
