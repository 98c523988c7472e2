/*
 * Plain division record; conferenceId stays null when no conference is given.
 */
package com.selterex.library.base.model

class Division(
    val id: Int = 0,
    val name: String? = null,
    val conferenceId: Int? = null
)
