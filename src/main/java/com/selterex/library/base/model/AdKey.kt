/*
 * Ad unit keys under one-letter JSON names; each is optional and defaults to null, so a partial
 * object still reads.
 */
package com.selterex.library.base.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdKey(
    @Json(name = "k") val publisherKey: String? = null,
    @Json(name = "c") val altKey: String? = null,
    @Json(name = "b") val bannerKey: String? = null,
    @Json(name = "r") val rectangleKey: String? = null,
    @Json(name = "n") val nativeKey: String? = null
)
