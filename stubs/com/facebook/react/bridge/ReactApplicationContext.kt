// Stand-in for the React Native runtime, which needs native libraries and a JS engine that do not
// load on a desktop JVM.
package com.facebook.react.bridge

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.facebook.react.ReactHost
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter

/** The application context that the host hands to its modules. */
class ReactApplicationContext(base: Context, private val host: ReactHost) : ContextWrapper(base) {

  val currentActivity: Activity?
    get() = host.currentActivity

  /**
   * True here whenever the host holds any native module; React Native instead asks whether its JS
   * instance is alive.
   */
  fun hasActiveReactInstance(): Boolean = host.nativeModules.isNotEmpty()

  /** JS's event emitter: each event is kept on the host, where the JS side reads it. */
  fun <T> getJSModule(jsInterface: Class<T>): T =
    jsInterface.cast(RCTDeviceEventEmitter { name, data -> host.events.add(name to data) })
}
