// Stand-in for the React Native runtime, which needs native libraries and a JS engine that do not
// load on a desktop JVM.
package com.facebook.react.bridge

/** A JS object that a module builds for JS. */
class WritableMap : ReadableMap() {
  fun putString(key: String, value: String?) {
    put(key, value)
  }

  fun putInt(key: String, value: Int) {
    put(key, value)
  }

  fun putBoolean(key: String, value: Boolean) {
    put(key, value)
  }
}
