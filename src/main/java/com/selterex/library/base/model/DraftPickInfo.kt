package com.selterex.library.base.model

/**
 * The server's text about a drafted player.
 */
class DraftPickInfo(
    val summary: String? = null
)
