// Stand-in for the React Native runtime, which needs native libraries and a JS engine that do not
// load on a desktop JVM.
package com.facebook.react

import android.app.Application

/**
 * What the React Native build generates from the app's autolinked libraries. None ships with this
 * code, so the list starts empty, for the app to add its own packages.
 */
class PackageList(application: Application) {
  val packages = ArrayList<ReactPackage>()
}
