/*
 * Launches through the launcher intent and checks that the activity is MainActivity rendering
 * TestApp with a transparent status bar, and that the started host holds exactly WeChat, AliPay,
 * JPush and OaidModule in that order, has a live React instance and tracks this activity as
 * current.
 */
package com.tallavel.ailove

import android.graphics.Color
import com.facebook.react.ReactActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

  @Test
  fun launcherStartsTheHostWithTheFourModules() {
    val activity = launch().get()

    assertTrue(activity is MainActivity)
    assertEquals("TestApp", (activity as ReactActivity).reactActivityDelegate.mainComponentName)
    assertEquals(Color.TRANSPARENT, activity.window.statusBarColor)
    assertEquals(listOf("WeChat", "AliPay", "JPush", "OaidModule"), host.nativeModules.keys.toList())
    assertTrue(host.currentReactContext.hasActiveReactInstance())
    assertSame(activity, host.currentActivity)
  }
}
