// Stand-in for the React Native runtime, which needs native libraries and a JS engine that do not
// load on a desktop JVM.
package com.facebook.react

/** An application that runs React Native: it owns the one React host. */
interface ReactApplication {
  val reactHost: ReactHost
}
