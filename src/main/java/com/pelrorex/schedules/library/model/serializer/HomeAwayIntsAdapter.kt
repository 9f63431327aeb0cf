package com.pelrorex.schedules.library.model.serializer

import com.pelrorex.schedules.library.model.HomeAwayInts
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Reads and writes HomeAwayInts as a two-item array, away first: [3, 5].
 */
class HomeAwayIntsAdapter {
    @FromJson
    fun fromJson(value: List<Int>): HomeAwayInts = HomeAwayInts(value[0], value[1])

    @ToJson
    fun toJson(value: HomeAwayInts): List<Int> = listOf(value.away, value.home)
}
