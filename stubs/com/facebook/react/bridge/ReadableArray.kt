// Stand-in for the React Native runtime, which needs native libraries and a JS engine that do not
// load on a desktop JVM.
package com.facebook.react.bridge

/** A JS array, as a module reads it; reading an element of another type throws. */
class ReadableArray(private val values: List<*>) {
  fun size(): Int = values.size

  fun getString(index: Int): String? = values[index] as String?
}
