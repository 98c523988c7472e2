/*
 * Sport of a league; constant names must match the JSON strings.
 */
package com.selterex.library.base.model

enum class Sport {
    football,
    basketball,
    baseball
}
