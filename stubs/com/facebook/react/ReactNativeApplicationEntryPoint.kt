// Stand-in for the React Native runtime, which needs native libraries and a JS engine that do not
// load on a desktop JVM.
package com.facebook.react

import android.content.Context

/** What the React Native build generates to load the runtime when the application starts. */
object ReactNativeApplicationEntryPoint {
  /** The real runtime loads its native libraries here; this stand-in has none to load. */
  fun loadReactNative(context: Context) {}
}
