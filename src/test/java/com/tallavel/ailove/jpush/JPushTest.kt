/*
 * Exercises JPushModule with a JPushInterface that keeps registration id, alias, tags and the
 * stopped flag in the jpush preferences and delivers pushes as broadcasts to the app's receiver.
 * push broadcasts and then idles the main looper so the receiver has run before any assertion, and
 * events reads what the receiver emitted to JS. Covers pending push-click extras, registration,
 * alias and tags, stop and resume, notification settings, and pushes arriving with no live React
 * instance.
 */
package com.tallavel.ailove.jpush

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import cn.jpush.android.api.JPushInterface
import com.facebook.react.bridge.Arguments
import com.facebook.react.defaults.DefaultReactHost
import com.tallavel.ailove.MainActivity
import com.tallavel.ailove.app
import com.tallavel.ailove.call
import com.tallavel.ailove.events
import com.tallavel.ailove.idle
import com.tallavel.ailove.launch
import com.tallavel.ailove.module
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class JPushTest {

  private val jpush get() = module<JPushModule>("JPush")
  /**
   * The same preferences file that JPushInterface.prefs writes, so tests see exactly what the
   * module passed on.
   */
  private val stored get() = app.getSharedPreferences("jpush", Context.MODE_PRIVATE)

  /**
   * A push click as MainActivity receives it: raw JMessageExtra text whose n_extras object, when
   * present, becomes the pending extras.
   */
  private fun pushClick(message: String) = Intent(app, MainActivity::class.java).putExtra("JMessageExtra", message)

  private fun pending() = call { jpush.getPendingExtras(it) }.value

  private fun push(kind: String, vararg fields: Pair<String, String>) {
    // send drops the message while push is stopped; otherwise the broadcast reaches the receiver
    // only once idle runs the main looper.
    JPushInterface.send(app, kind, Bundle().apply { for ((key, value) in fields) putString(key, value) })
    idle()
  }

  @Test
  fun coldStartPushClickIsReadOnce() {
    launch(pushClick("""{"n_extras":{"orderId":"42"}}"""))

    // n_extras comes back re-serialized as a string, and reading it clears it, so the second read
    // gives null.
    assertEquals("""{"orderId":"42"}""", pending())
    assertNull(pending())
  }

  @Test
  fun warmStartPushClickIsStoredAndBadMessagesKeepIt() {
    val activity = launch()
    // Clicks while the app runs arrive through onNewIntent; neither the invalid JSON nor the
    // message lacking n_extras overwrites the stored page extras.
    activity.newIntent(pushClick("""{"n_extras":{"page":"chat"}}"""))
    activity.newIntent(pushClick("not json"))
    activity.newIntent(pushClick("""{"msg_id":"1"}"""))

    assertEquals("""{"page":"chat"}""", pending())
  }

  @Test
  fun initRegistersWithThePushServiceAndReportsTheId() {
    launch()
    assertEquals("", call { jpush.getRegistrationID(it) }.value)

    jpush.initJPush()
    idle()

    val rid = call { jpush.getRegistrationID(it) }.value as String
    // init's id is a UUID with its dashes removed, hence exactly 32 lowercase hex digits.
    assertTrue(rid.matches(Regex("[0-9a-f]{32}")))
    // The app's receiver logs a line ending in the id under this tag, which shows the register
    // broadcast reached it.
    assertTrue(ShadowLog.getLogsForTag("JPushReceiver").any { it.msg.endsWith(rid) })
  }

  @Test
  fun aliasAndTagsReachThePushService() {
    launch()

    call { jpush.setAlias("user-7", it) }
    // apply updates the in-memory preferences at once, so the alias is readable without waiting
    // for the disk write.
    assertEquals("user-7", stored.getString("alias", null))
    call { jpush.deleteAlias(it) }
    assertNull(stored.getString("alias", null))

    call { jpush.setTags(Arguments.fromList(listOf("vip", "vip", "beijing")), it) }
    // The duplicate vip collapses because the tags are passed as a Set; a list holding a
    // non-string entry is rejected with SET_TAGS_ERROR.
    assertEquals(setOf("vip", "beijing"), stored.getStringSet("tags", null))
    assertEquals("SET_TAGS_ERROR", call { jpush.setTags(Arguments.fromList(listOf("vip", 3)), it) }.code)
    call { jpush.cleanTags(it) }
    assertNull(stored.getStringSet("tags", null))
  }

  @Test
  fun stoppedPushDeliversNothingUntilResumed() {
    launch()

    // stopPush sets the stopped flag, so the next arrived push is dropped in send and no event is
    // emitted; only the push after resumePush reaches JS.
    call { jpush.stopPush(it) }
    push("arrived", "title" to "while stopped")
    assertTrue(events("jpush_notification_received").isEmpty())

    call { jpush.resumePush(it) }
    push("arrived", "title" to "after resume")
    assertEquals(listOf("after resume"), events("jpush_notification_received").map { (it as Map<*, *>)["title"] })
  }

  @Test
  fun notificationPermissionAndSettings() {
    launch()
    assertEquals(true, call { jpush.isNotificationEnabled(it) }.value)
    shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
    assertEquals(false, call { jpush.isNotificationEnabled(it) }.value)

    assertEquals(true, call { jpush.openNotificationSettings(it) }.value)
    val settings = shadowOf(app).nextStartedActivity
    assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
    assertEquals(app.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
  }

  @Test
  fun receiverEmitsPushesToJsAndOpensTheApp() {
    launch()
    // Drops intents started during launch so that nextStartedActivity below is the one started by
    // the opened push.
    shadowOf(app).clearNextStartedActivities()

    push("arrived", "title" to "Hi", "content" to "New match", "extras" to """{"id":"1"}""")
    push("opened", "title" to "Hi", "content" to "New match", "extras" to """{"id":"1"}""")
    push("message", "message" to "sync", "extras" to "{}")

    val notification = mapOf("title" to "Hi", "content" to "New match", "extras" to """{"id":"1"}""")
    assertEquals(listOf(notification), events("jpush_notification_received"))
    assertEquals(listOf(notification), events("jpush_notification_opened"))
    assertEquals(listOf(mapOf("message" to "sync", "extras" to "{}")), events("jpush_custom_message"))
    val opened = shadowOf(app).nextStartedActivity
    assertEquals(MainActivity::class.java.name, opened.component!!.className)
    assertEquals("""{"id":"1"}""", opened.getStringExtra("jpush_extras"))
  }

  @Test
  fun eventsWithoutAnActiveReactInstanceAreDropped() {
    val idleHost = DefaultReactHost.getDefaultReactHost(app, emptyList())
    // This host is never started by a launched activity and has no active React instance; the
    // module is built directly on its context, so the arrived push must not be recorded.
    JPushModule(idleHost.currentReactContext)

    push("arrived", "title" to "Hi")

    assertTrue(idleHost.events.isEmpty())
    assertFalse(idleHost.currentReactContext.hasActiveReactInstance())
  }
}
