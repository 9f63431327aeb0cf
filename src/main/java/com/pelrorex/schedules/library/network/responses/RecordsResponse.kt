/*
 * Adds no members of its own; all of its state comes from AbstractRecordsResponse.
 */
package com.pelrorex.schedules.library.network.responses

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RecordsResponse : AbstractRecordsResponse()
