package com.selterex.library.base.model.football

/**
 * Where things are on the field, in yards from the away team's goal line (0 to 100): the ball,
 * and the start and end of a drive.
 */
class FootballFieldInfo(
    val ballOn: Int? = null,
    val driveStart: Int? = null,
    val driveEnd: Int? = null
)
