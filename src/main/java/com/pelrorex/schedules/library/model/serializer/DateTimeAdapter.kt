package com.pelrorex.schedules.library.model.serializer

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.joda.time.DateTime

/**
 * Reads and writes DateTime as an ISO date-time string, e.g. "2020-03-26T20:10:00Z". Read values
 * are in the default time zone.
 */
class DateTimeAdapter {
    @FromJson
    fun fromJson(value: String): DateTime = DateTime(value)

    @ToJson
    fun toJson(value: DateTime): String = value.toString()
}
