/*
 * Checks that Settings.save writes one JSON row to the SQLite settings table, keyed by class name,
 * and that Settings.load reads it back.
 */
package com.selterex.app.model

import com.selterex.library.base.persistence.sqlite.SQLite
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

  @Test
  fun savedSettingsAreReadBackByAFreshLoadUnderTheirOwnKeys() {
    Settings.instance.showLongTeamNames = true
    Settings.instance.theme = Theme(AppColor.red)
    Settings.instance.save()

    // use closes the cursor; generateSequence stops at the first null, once the cursor is past its
    // last row.
    val rows = SQLite.helper.readableDatabase.rawQuery("SELECT class, json FROM settings", null).use {
      generateSequence { if (it.moveToNext()) it.getString(0) to it.getString(1) else null }.toList()
    }
    assertEquals(Settings::class.java.name, rows.single().first)
    // The JSON keys differ from the property names: longTeamNames and appTheme.
    assertTrue(rows.single().second.contains("\"longTeamNames\":true"))
    assertTrue(rows.single().second.contains("\"appTheme\":{"))
    val fresh = Settings.load()
    assertTrue(fresh.showLongTeamNames)
    assertEquals(AppColor.red, fresh.theme.appColor)
    // Never set here, so its default survives the round trip.
    assertTrue(fresh.showLogos)

    // A second save replaces the row.
    Settings.instance.showLongTeamNames = false
    Settings.instance.save()
    assertFalse(Settings.load().showLongTeamNames)
  }
}
