/*
 * A named week with start and end dates; all three fields are required for parsing.
 */
package com.selterex.library.base.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.LocalDate

@JsonClass(generateAdapter = true)
data class Week(
    @Json(name = "name") val name: String,
    @Json(name = "start") val start: LocalDate,
    @Json(name = "end") val end: LocalDate
)
