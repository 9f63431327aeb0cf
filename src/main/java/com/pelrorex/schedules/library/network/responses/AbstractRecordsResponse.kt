package com.pelrorex.schedules.library.network.responses

import com.squareup.moshi.Json

/**
 * Strings default to "" so they are never null when the field is absent. Records maps stay null
 * when absent.
 */
abstract class AbstractRecordsResponse {
    /** The current date/time according to the server */
    @Json(name = "dt")
    var serverTime: String = ""
    /** The status of the response */
    @Json(name = "status")
    var status: String = ""
    /** Team records, keyed by id */
    @Json(name = "rs")
    var records: Map<Int, String>? = null
    /** Series records, keyed by id */
    @Json(name = "sr")
    var seriesRecords: Map<Int, Map<String, String>>? = null
}
