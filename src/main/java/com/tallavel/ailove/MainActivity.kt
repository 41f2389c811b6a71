/*
 * Hosts the React Native root component "TestApp" and turns push-notification taps into pending
 * data for the JavaScript side. Both onCreate (cold start) and onNewIntent (activity already
 * running) pass the current intent to handleJPushIntent. That method reads the JMessageExtra
 * string extra, pulls out its n_extras object and hands it to JPushModule.setPendingExtras as JSON
 * text.
 */
package com.tallavel.ailove

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import com.tallavel.ailove.jpush.JPushModule
import org.json.JSONObject

class MainActivity : ReactActivity() {

  override fun getMainComponentName(): String = "TestApp"

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    window.statusBarColor = Color.TRANSPARENT
    // 处理冷启动时的推送点击事件
    handleJPushIntent(intent)
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // setIntent makes later getIntent calls return this intent instead of the one that first
    // started the activity.
    setIntent(intent)
    // 处理热启动时的推送点击事件
    handleJPushIntent(intent)
  }

  /**
   * 处理 JPush 推送点击事件
   * 从 Intent 中提取 n_extras 并存储
   */
  private fun handleJPushIntent(intent: Intent?) {
    if (intent == null) return

    val extras = intent.extras ?: return
    // Intents without this extra, such as a normal launcher start, stop here and leave the pending
    // extras untouched.
    val jMessageExtra = extras.getString("JMessageExtra") ?: return

    Log.d("MainActivity", "JPush JMessageExtra: $jMessageExtra")

    // 解析 JMessageExtra 获取 n_extras
    try {
      val json = JSONObject(jMessageExtra)
      val nExtras = json.optJSONObject("n_extras")
      // optJSONObject returns null rather than throwing when n_extras is absent or not an object,
      // so such messages store nothing.
      if (nExtras != null) {
        val extrasJson = nExtras.toString()
        Log.d("MainActivity", "JPush n_extras: $extrasJson")
        JPushModule.setPendingExtras(extrasJson)
      }
    } catch (e: Exception) {
      // Malformed JSON is only logged, so a bad payload never stops the activity from starting.
      Log.e("MainActivity", "解析 JMessageExtra 失败", e)
    }
  }

  override fun createReactActivityDelegate(): ReactActivityDelegate =
      DefaultReactActivityDelegate(this, mainComponentName, DefaultNewArchitectureEntryPoint.fabricEnabled)
}
