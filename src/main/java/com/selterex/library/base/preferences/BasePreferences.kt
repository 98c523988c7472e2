package com.selterex.library.base.preferences

/**
 * Stores into AppPreferences.shared, so both read and write the one time zone value.
 */
class BasePreferences private constructor() {

  companion object {
    private val instance = BasePreferences()

    fun getInstance() = instance
  }

  /**
   * A null id is passed straight through.
   */
  fun setTimeZoneId(id: String?) {
    AppPreferences.shared.timeZoneId = id
  }
}
