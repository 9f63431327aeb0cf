package com.pelrorex.schedules.library.model.baseball

import com.squareup.moshi.Json

/**
 * A player of the at-bat panel with the line shown for him, e.g. "C. Kershaw 5.1 IP, 2 ER".
 */
data class AtPlate(@Json(name = "l") val atPlateLine: String? = null)
