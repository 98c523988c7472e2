package com.selterex.library.base.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Open so the sport-specific live statuses can add their own fields; the adapters set these vars
 * after construction.
 */
@JsonClass(generateAdapter = true)
open class LiveStatus {
    /**
     * isHalftime compares this text exactly.
     */
    @Json(name = "f") var flag: String? = null
    @Json(name = "h") var highlight: Boolean? = null
    @Json(name = "p") var period: Int? = null
    @Json(name = "pd") var periodDisplay: String? = null
    @Json(name = "s1") var statusLine1: String? = null
    @Json(name = "s2") var statusLine2: String? = null
    @Json(name = "tk") var ticker: String? = null
    @Json(name = "t") var time: String? = null

    /**
     * Only the exact lowercase flag "half" counts; a null flag or any other flag gives false.
     */
    val isHalftime: Boolean
        get() = flag == "half"
}
