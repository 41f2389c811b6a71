/*
 * Each request for native modules builds a new OaidModule on the given context in a read-only
 * one-item list, and view managers come back as an empty read-only list.
 */
package com.tallavel.ailove.oaid

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * Hands OaidModule to the React host; the package has no views.
 */
class OaidPackage : ReactPackage {

  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
    listOf(OaidModule(reactContext))

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager> = emptyList()
}
