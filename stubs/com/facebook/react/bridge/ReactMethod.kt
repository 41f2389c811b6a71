// Stand-in for the React Native runtime, which needs native libraries and a JS engine that do not
// load on a desktop JVM.
package com.facebook.react.bridge

/** Marks a module method that JS may call. */
@Target(AnnotationTarget.FUNCTION)
annotation class ReactMethod
