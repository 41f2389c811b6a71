/*
 * Asserts nothing, so it fails only if launching throws; names print in the order the host
 * registered them.
 */
package com.tallavel.ailove

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Starts the app from its launcher intent and prints each live native module by its JS name. */
@RunWith(RobolectricTestRunner::class)
class StartApp {

  @Test
  fun start() {
    launch()
    for (name in host.nativeModules.keys) println("NativeModules.$name")
  }
}
