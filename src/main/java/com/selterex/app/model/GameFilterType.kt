package com.selterex.app.model

/**
 * What a GameFilter's value is the id of.
 */
enum class GameFilterType {
    /**
     * The constant names are the JSON values, so renaming one breaks saved filters.
     */
    team,
    conference,
    division
}
