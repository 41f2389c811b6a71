/*
 * Helpers that the Robolectric tests share to drive the app as JS would. launch creates, starts
 * and resumes an activity, which for a ReactActivity starts the React host; module and events then
 * read that host's registered modules and emitted events. call hands a fresh JsPromise to a module
 * method and blocks until the promise is answered, so a method that never resolves or rejects
 * fails the test after five seconds.
 */
package com.tallavel.ailove

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.bridge.Promise
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

// What the JS side of the app sees: the host, its live modules, their answers and their events.

val app: Application get() = RuntimeEnvironment.getApplication()

/**
 * Throws ClassCastException if the Robolectric application class is not a ReactApplication.
 */
val host: ReactHost get() = (app as ReactApplication).reactHost

/** Starts the activity that the intent names, by default as the launcher does. */
@Suppress("UNCHECKED_CAST")
fun launch(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!): ActivityController<Activity> =
  Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()

/** The live module that JS reaches as NativeModules[name]. */
@Suppress("UNCHECKED_CAST")
fun <T> module(name: String): T = host.nativeModules.getValue(name) as T

/** The data of each event of that name that JS received, in order. */
fun events(name: String): List<Any?> = host.events.filter { it.first == name }.map { it.second }

/** Runs what the main thread has queued, such as broadcasts. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Calls a module method with a JS promise and waits for its answer. */
fun call(method: (Promise) -> Unit): JsPromise = JsPromise().also(method).also { it.await() }

/**
 * Keeps the resolved value or the rejection code; a latch of one opens on either, so await returns
 * after the first answer.
 */
class JsPromise : Promise {
  private val done = CountDownLatch(1)
  var value: Any? = null
  var code: String? = null

  override fun resolve(value: Any?) {
    this.value = value
    done.countDown()
  }

  /**
   * All three reject forms keep only the code and drop the message and throwable, so tests compare
   * codes alone.
   */
  override fun reject(code: String, message: String?) = fail(code)

  override fun reject(code: String, throwable: Throwable?) = fail(code)

  override fun reject(code: String, message: String?, throwable: Throwable?) = fail(code)

  private fun fail(code: String) {
    this.code = code
    done.countDown()
  }

  fun await() = assertTrue("no answer", done.await(5, TimeUnit.SECONDS))
}
