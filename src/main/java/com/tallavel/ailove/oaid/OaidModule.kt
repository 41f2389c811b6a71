/*
 * Exposes one promise-based method to JavaScript that gathers device identifiers into a single
 * map. The map holds the Android ID, the IMEI where the platform still allows reading it, and the
 * OAID from the DeviceID library, each paired with its lowercase hex MD5 hash. Unreadable values
 * become empty strings rather than failures. The promise is rejected with DEVICE_ID_ERROR only if
 * an exception escapes the outer try.
 */
package com.tallavel.ailove.oaid

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.github.gzuliyujiang.oaid.DeviceID
import com.github.gzuliyujiang.oaid.IGetter
import java.security.MessageDigest

/**
 * OaidModule - 提供设备标识获取能力
 *
 * 使用 Oaid 库获取 OAID。
 */
class OaidModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

  /**
   * JavaScript looks the module up by this string, so it must match the name used on the JS side.
   */
  override fun getName(): String {
    return "OaidModule"
  }

  /**
   * 获取设备标识
   *
   * 返回包含以下字段的 Promise：
   * - android_id: Android ID（原始值）
   * - hash_android_id: Android ID 的 MD5 哈希
   * - imei: IMEI（原始值）
   * - hash_imei: IMEI 的 MD5 哈希
   * - support_oaid: 设备是否支持 OAID
   * - oaid: OAID（原始值）
   * - hash_oaid: OAID 的 MD5 哈希
   * - oaid_error: 获取 OAID 失败时的错误信息
   */
  @ReactMethod
  fun getDeviceIds(promise: Promise) {
    try {
      val result = Arguments.createMap()

      // 获取 Android ID
      val androidId = Settings.Secure.getString(
        reactApplicationContext.contentResolver,
        Settings.Secure.ANDROID_ID
      ) ?: ""

      // A null Android ID was turned into "", so both android_id and hash_android_id come out
      // empty.
      result.putString("android_id", androidId)
      result.putString("hash_android_id", md5(androidId))

      // 获取 IMEI（需要 READ_PHONE_STATE 权限）
      var imei = ""
      try {
        // The IMEI is read only below Android 10 (Q); on Q and later imei stays "".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
          val telephonyManager = reactApplicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
          @Suppress("DEPRECATION")
          imei = telephonyManager.deviceId ?: ""
        }
      } catch (e: SecurityException) {
        // 没有权限获取 IMEI
      }
      // Both a missing permission and a newer OS leave imei and hash_imei as "".
      result.putString("imei", imei)
      result.putString("hash_imei", md5(imei))

      // 获取 OAID（使用 Oaid 库）
      val isSupported = DeviceID.supportedOAID(reactApplicationContext)
      result.putBoolean("support_oaid", isSupported)

      // When supported, the filled map is captured by the callback, and whichever callback method
      // runs resolves the promise.
      if (isSupported) {
        DeviceID.getOAID(reactApplicationContext, object : IGetter {
          override fun onOAIDGetComplete(oaid: String) {
            result.putString("oaid", oaid)
            result.putString("hash_oaid", md5(oaid))
            promise.resolve(result)
          }

          override fun onOAIDGetError(error: Exception) {
            result.putString("oaid", "")
            result.putString("hash_oaid", "")
            // error.message can be null, in which case oaid_error holds null.
            result.putString("oaid_error", error.message)
            promise.resolve(result)
          }
        })
      } else {
        result.putString("oaid", "")
        result.putString("hash_oaid", "")
        // A fixed marker lets JavaScript tell an unsupported device from a failed OAID lookup,
        // which carries the exception message.
        result.putString("oaid_error", "device_not_support")
        promise.resolve(result)
      }
    } catch (e: Exception) {
      promise.reject("DEVICE_ID_ERROR", e.message, e)
    }
  }

  /**
   * 生成 MD5 哈希
   */
  private fun md5(input: String): String {
    // Empty input returns "" rather than the MD5 of an empty string, so hash fields stay empty
    // whenever the raw value is missing.
    if (input.isEmpty()) return ""
    val md = MessageDigest.getInstance("MD5")
    // Kotlin's toByteArray encodes as UTF-8.
    val digest = md.digest(input.toByteArray())
    // Each of the 16 digest bytes becomes two lowercase hex digits with a leading zero, for
    // example 0x0a becomes "0a" and -1 becomes "ff", giving a 32-character string.
    return digest.joinToString("") { "%02x".format(it) }
  }
}
