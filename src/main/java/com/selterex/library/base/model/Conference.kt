/*
 * Plain conference record; id is 0 and the text fields null unless given.
 */
package com.selterex.library.base.model

class Conference(
    val id: Int = 0,
    val name: String? = null,
    val collegeDivision: String? = null
)
