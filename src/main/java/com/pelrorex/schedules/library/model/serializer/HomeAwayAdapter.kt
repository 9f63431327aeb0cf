package com.pelrorex.schedules.library.model.serializer

import com.pelrorex.schedules.library.model.HomeAwayValues
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Reads and writes HomeAwayValues as a two-item array, away first: ["3", "5"].
 */
class HomeAwayAdapter {
    @FromJson
    fun fromJson(value: List<String>): HomeAwayValues = HomeAwayValues(value[0], value[1])

    @ToJson
    fun toJson(value: HomeAwayValues): List<String> = listOf(value.away, value.home)
}
