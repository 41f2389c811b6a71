// Stand-in for the React Native runtime, which needs native libraries and a JS engine that do not
// load on a desktop JVM.
package com.facebook.react.uimanager

/** A native view type that a package can hand to the host; this app's packages hand none. */
abstract class ViewManager
