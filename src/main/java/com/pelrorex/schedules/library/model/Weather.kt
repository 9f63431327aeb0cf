/*
 * Game weather as a single blurb, read from key "b".
 */
package com.pelrorex.schedules.library.model

import com.squareup.moshi.Json

data class Weather(@Json(name = "b") val blurb: String? = null)
