// Stand-in for the React Native runtime, which needs native libraries and a JS engine that do not
// load on a desktop JVM.
package com.facebook.react

import android.app.Activity

/** Starts the application's React host for an activity and keeps the host's current activity. */
open class ReactActivityDelegate(private val activity: Activity, val mainComponentName: String?) {

  private val reactHost: ReactHost
    get() = (activity.application as ReactApplication).reactHost

  /**
   * Starts the host only; this stub renders no view.
   */
  fun onCreate() = reactHost.start()

  fun onResume() = reactHost.onHostResume(activity)

  fun onDestroy() = reactHost.onHostDestroy(activity)
}
