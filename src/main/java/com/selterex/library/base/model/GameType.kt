/*
 * Season phase of a game; constant names match the JSON strings exactly.
 */
package com.selterex.library.base.model

enum class GameType {
    preseason,
    regular,
    postseason
}
