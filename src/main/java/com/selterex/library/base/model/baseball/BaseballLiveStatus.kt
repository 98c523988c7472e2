/*
 * Adds field info to LiveStatus; the generated data-class equality compares only fieldInfo, not
 * the inherited fields.
 */
package com.selterex.library.base.model.baseball

import com.selterex.library.base.model.LiveStatus
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaseballLiveStatus(
    @Json(name = "fi") val fieldInfo: BaseballFieldInfo? = null
) : LiveStatus()
