// Stand-in for the React Native runtime, which needs native libraries and a JS engine that do not
// load on a desktop JVM.
package com.facebook.react

import android.app.Activity
import android.content.Context
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

/**
 * Runs the app's React side: one context, each package's modules created once when the host
 * starts, the current activity, and every event that a module emits, kept in order for JS to read.
 */
class ReactHost(context: Context, private val packageList: List<ReactPackage>) {

  val currentReactContext = ReactApplicationContext(context, this)

  /** The live modules by JS name, as NativeModules shows them; empty until the host starts. */
  val nativeModules = linkedMapOf<String, NativeModule>()

  /** Each emitted event as (name, data), in the order JS receives them. */
  val events = mutableListOf<Pair<String, Any?>>()

  var currentActivity: Activity? = null
    private set

  /**
   * This stub runs no JS: starting only builds the modules, once, and any later start returns at
   * once.
   */
  fun start() {
    if (nativeModules.isNotEmpty()) return
    for (reactPackage in packageList) {
      for (module in reactPackage.createNativeModules(currentReactContext)) nativeModules[module.getName()] = module
    }
  }

  fun onHostResume(activity: Activity) {
    currentActivity = activity
  }

  fun onHostDestroy(activity: Activity) {
    if (currentActivity === activity) currentActivity = null
  }
}
