// Stand-in for the React Native runtime, which needs native libraries and a JS engine that do not
// load on a desktop JVM.
package com.facebook.react.bridge

/** A module that JS reaches as NativeModules[getName()]. */
interface NativeModule {
  fun getName(): String
}
