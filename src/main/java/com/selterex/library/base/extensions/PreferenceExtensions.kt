package com.selterex.library.base.extensions

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A String kept under key; assigning null removes the key, so the default is read again.
 */
fun SharedPreferences.stringPreference(key: String, default: String? = null): ReadWriteProperty<Any, String?> =
    object : ReadWriteProperty<Any, String?> {
      // The default is returned only when the key is absent; a stored empty string wins.
      override fun getValue(thisRef: Any, property: KProperty<*>): String? = getString(key, default)

      // putString with null removes the key; apply writes in the background.
      override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) =
          edit().putString(key, value).apply()
    }

/**
 * A String set kept under key; assigning null removes the key, so the default is read again.
 */
fun SharedPreferences.stringSetPreference(key: String, default: Set<String>? = null): ReadWriteProperty<Any, Set<String>?> =
    object : ReadWriteProperty<Any, Set<String>?> {
      // The returned set must not be changed; copy it before editing.
      override fun getValue(thisRef: Any, property: KProperty<*>): Set<String>? = getStringSet(key, default)

      override fun setValue(thisRef: Any, property: KProperty<*>, value: Set<String>?) =
          edit().putStringSet(key, value).apply()
    }
