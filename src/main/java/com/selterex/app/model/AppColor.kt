/*
 * Lists ten theme colors and maps each to a color resource and a label string through when
 * expressions that name every constant, so a new constant without both mappings fails to compile.
 */
package com.selterex.app.model

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.sports.scores.football.schedule.oakland.radiers.R

enum class AppColor {
  /**
   * Saved theme names are matched against these lowercase constant names, so renaming one stops
   * its stored value from resolving.
   */
  black, red, green, orange, brown, pink, purple, teal, gold, blue;

  @get:ColorRes
  val color: Int
    get() = when (this) {
      black -> R.color.theme_black
      red -> R.color.theme_red
      blue -> R.color.theme_blue
      green -> R.color.theme_green
      orange -> R.color.theme_orange
      brown -> R.color.theme_brown
      pink -> R.color.theme_pink
      purple -> R.color.theme_purple
      teal -> R.color.theme_teal
      gold -> R.color.theme_gold
    }

  @get:StringRes
  val label: Int
    get() = when (this) {
      black -> R.string.black
      red -> R.string.red
      blue -> R.string.blue
      green -> R.string.green
      orange -> R.string.orange
      brown -> R.string.brown
      pink -> R.string.pink
      purple -> R.string.purple
      teal -> R.string.teal
      gold -> R.string.gold
    }
}
