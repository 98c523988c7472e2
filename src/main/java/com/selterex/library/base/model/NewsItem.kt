package com.selterex.library.base.model

import com.squareup.moshi.g_2
import com.squareup.moshi.i
import org.joda.time.DateTime

/**
 * Adapter is generated; each property defaults to null so any key may be missing from the JSON.
 */
@i(generateAdapter = true)
data class NewsItem(
        @g_2(name = "img") val img: String? = null,
        @g_2(name = "title") val title: String? = null,
        @g_2(name = "summary") val summary: String? = null,
        @g_2(name = "link") val link: String? = null,
        @g_2(name = "by") val by: String? = null,
        @g_2(name = "date") val date: DateTime? = null
)
