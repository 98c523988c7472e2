package com.selterex.library.base.model

/**
 * 1 gives "1st", 2 "2nd", 3 "3rd", 11 to 13 "11th" to "13th", 21 "21st".
 */
internal fun ordinal(number: Int): String {
    // The 11..13 check runs first, so 111 gives "111th" rather than "111st".
    val suffix = if (number % 100 in 11..13) "th" else when (number % 10) {
        1 -> "st"
        2 -> "nd"
        3 -> "rd"
        else -> "th"
    }
    return "$number$suffix"
}
