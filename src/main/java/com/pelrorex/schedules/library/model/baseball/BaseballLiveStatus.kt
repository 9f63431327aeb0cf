package com.pelrorex.schedules.library.model.baseball

import com.pelrorex.schedules.library.model.LiveStatus
import com.squareup.moshi.Json

/**
 * Live state of a baseball game: the common LiveStatus fields and the diamond.
 */
class BaseballLiveStatus(@Json(name = "fi") val fieldInfo: BaseballFieldInfo? = null) : LiveStatus()
