package com.pelrorex.schedules.library.model.serializer

import com.pelrorex.schedules.library.model.HomeAwayPercents
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Reads and writes HomeAwayPercents as a two-item array, away first: [0.4, 0.6].
 */
class HomeAwayPercentsAdapter {
    @FromJson
    fun fromJson(value: List<Float>): HomeAwayPercents = HomeAwayPercents(value[0], value[1])

    @ToJson
    fun toJson(value: HomeAwayPercents): List<Float> = listOf(value.away, value.home)
}
