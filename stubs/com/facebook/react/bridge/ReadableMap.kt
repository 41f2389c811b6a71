// Stand-in for the React Native runtime, which needs native libraries and a JS engine that do not
// load on a desktop JVM.
package com.facebook.react.bridge

/** A JS object, as a module reads it. */
open class ReadableMap : HashMap<String, Any?>() {
  fun hasKey(name: String): Boolean = containsKey(name)

  fun getString(name: String): String? = get(name) as String?
}
