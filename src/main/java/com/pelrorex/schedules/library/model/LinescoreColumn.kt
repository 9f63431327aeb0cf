/*
 * Holds one column of a linescore: an optional label, home and away values, and a row-type code
 * that the two flags test.
 */
package com.pelrorex.schedules.library.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LinescoreColumn(@Json(name = "l") val label: String? = null,
    @Json(name = "v") val values: HomeAwayValues? = null, @Json(name = "rt") val rowType: String? = null) {

  /**
   * Both flags are false when rowType is null or holds any other code.
   */
  val isBold: Boolean
    get() = rowType == ROW_TYPE_BOLD

  val isLabel: Boolean
    get() = rowType == ROW_TYPE_LABEL

  companion object {

    private const val ROW_TYPE_LABEL = "l"

    private const val ROW_TYPE_BOLD = "s"
  }
}
