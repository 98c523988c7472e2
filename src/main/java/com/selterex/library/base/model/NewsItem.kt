/*
 * Holds one news entry whose properties take the JSON keys of the same name; each property
 * defaults to null, so any key may be missing from the JSON.
 */
package com.selterex.library.base.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class NewsItem(
        @Json(name = "img") val img: String? = null,
        @Json(name = "title") val title: String? = null,
        @Json(name = "summary") val summary: String? = null,
        @Json(name = "link") val link: String? = null,
        @Json(name = "by") val by: String? = null,
        @Json(name = "date") val date: DateTime? = null
)
