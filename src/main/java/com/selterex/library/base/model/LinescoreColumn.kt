/*
 * One linescore column: a label with its away and home values, plus a row type as sent.
 */
package com.selterex.library.base.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LinescoreColumn(
    @Json(name = "l") val label: String? = null,
    @Json(name = "v") val values: HomeAwayValues? = null,
    @Json(name = "rt") val rowType: String? = null
)
