package com.selterex.library.base.persistence.sqlite

import android.content.Context
import android.content.SharedPreferences

/**
 * The old key/value cache, kept in its own preferences file "cache"; the app now only reads and
 * clears it.
 */
object CacheDao {

  /**
   * initialize must run before get or remove, or the lateinit access throws.
   */
  private lateinit var cache: SharedPreferences

  fun initialize(ctx: Context) {
    cache = ctx.getSharedPreferences("cache", Context.MODE_PRIVATE)
  }

  fun get(key: String): String? = cache.getString(key, null)

  /**
   * apply writes in the background and returns at once.
   */
  fun remove(key: String) = cache.edit().remove(key).apply()
}
