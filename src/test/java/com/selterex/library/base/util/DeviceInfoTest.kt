/*
 * Checks that DeviceInfo.isTestDevice is false on a plain Robolectric device and turns true once
 * the system setting "firebase.test.lab" holds "true".
 */
package com.selterex.library.base.util

import android.provider.Settings
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceInfoTest {

  private val app = RuntimeEnvironment.getApplication()

  @Test
  fun testLabMarksTheTestDevice() {
    assertFalse(DeviceInfo.isTestDevice(app))
    Settings.System.putString(app.contentResolver, "firebase.test.lab", "true")
    assertTrue(DeviceInfo.isTestDevice(app))
  }
}
