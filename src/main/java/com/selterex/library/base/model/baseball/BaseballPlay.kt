/*
 * Holds one baseball play with English and Spanish texts, picking a language per call and
 * resolving its team on demand.
 */
package com.selterex.library.base.model.baseball

import com.selterex.library.base.model.Team
import com.selterex.library.base.repository.TeamRepo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Locale

/**
 * isScore comes straight from the JSON and defaults to false, unlike the derived Play.isScore.
 */
@JsonClass(generateAdapter = true)
data class BaseballPlay(
    @Json(name = "d") val _description: String? = null,
    @Json(name = "de") val _descriptionSpanish: String? = null,
    @Json(name = "e") val _header: String? = null,
    @Json(name = "ee") val _headerSpanish: String? = null,
    @Json(name = "o") val outs: Int? = null,
    @Json(name = "sp") val isScore: Boolean = false,
    @Json(name = "s") val score: String? = null,
    @Json(name = "t") val teamId: Int? = null
) {
    /**
     * The Spanish header for a Spanish locale, when the server sent one.
     */
    fun title(locale: Locale): String? =
        if (locale.language == "es") _headerSpanish ?: _header else _header

    /**
     * Same rule as title: a Spanish locale such as es-MX prefers _descriptionSpanish, else
     * _description; other languages always get _description.
     */
    fun text(locale: Locale): String? =
        if (locale.language == "es") _descriptionSpanish ?: _description else _description

    val team: Team?
        get() = TeamRepo.findTeam(teamId)
}
