// Stand-in for the React Native runtime, which needs native libraries and a JS engine that do not
// load on a desktop JVM.
package com.facebook.react.modules.core

class DeviceEventManagerModule private constructor() {
  /** The JS event emitter: what is emitted here reaches the JS listeners of that event name. */
  fun interface RCTDeviceEventEmitter {
    fun emit(eventName: String, data: Any?)
  }
}
