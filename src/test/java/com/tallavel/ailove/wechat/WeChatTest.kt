/*
 * Tests WeChatModule with WeChat faked by installing a package named WXAPIFactory.WECHAT whose
 * metadata holds a supported API level. Requests to WeChat are read back as the next activity
 * Robolectric recorded, and WeChat's reply is played by launching an entry activity with the
 * extras WXAPIFactory reads; what that activity emits is read through events. Covers pay, login
 * success and failures, customer service gated on API level, and refusal when WeChat is absent.
 */
package com.tallavel.ailove.wechat

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import com.facebook.react.bridge.Arguments
import com.tallavel.ailove.app
import com.tallavel.ailove.call
import com.tallavel.ailove.events
import com.tallavel.ailove.launch
import com.tallavel.ailove.module
import com.tallavel.ailove.wxapi.WXEntryActivity
import com.tallavel.ailove.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WeChatTest {

  private val wechat get() = module<WeChatModule>("WeChat")

  /**
   * The default level passes the customer-service check, while 671090489, one lower, fails it.
   */
  private fun installWeChat(supportApi: Int = 671090490) {
    val info = ApplicationInfo().apply {
      packageName = WXAPIFactory.WECHAT
      metaData = Bundle().apply { putInt(WXAPIFactory.SUPPORT_API, supportApi) }
    }
    shadowOf(app.packageManager).installPackage(PackageInfo().apply {
      packageName = WXAPIFactory.WECHAT
      applicationInfo = info
    })
  }

  /** WeChat's answer, opening the entry activity as WeChat does. */
  private fun answer(entry: Class<*>, type: Int, errCode: Int, errStr: String? = null, code: String? = null) =
    launch(Intent(app, entry).putExtra(WXAPIFactory.COMMAND_TYPE, type).putExtra("errCode", errCode)
      .putExtra("errStr", errStr).putExtra("code", code)).get()

  /**
   * Fails unless the started intent targets WeChat's package, proving the request went to WeChat.
   */
  private fun sentToWeChat(): Intent = shadowOf(app).nextStartedActivity.also { assertEquals(WXAPIFactory.WECHAT, it.`package`) }

  @Test
  fun payGoesToWeChatAndItsAnswerReachesJs() {
    installWeChat()
    launch()
    val params = Arguments.createMap().apply {
      for (key in listOf("partnerId", "prepayId", "nonceStr", "timeStamp", "sign")) putString(key, "$key-1")
    }

    // pay resolves true once the request is handed to WeChat; the payment's outcome arrives later
    // as an event.
    assertEquals(true, call { wechat.pay(params, it) }.value)
    val request = sentToWeChat()
    assertEquals(ConstantsAPI.COMMAND_PAY_BY_WX, request.getIntExtra(WXAPIFactory.COMMAND_TYPE, 0))
    assertEquals("prepayId-1", request.getStringExtra("prepayId"))
    // packageValue is set to Sign=WXPay by the module, not taken from params.
    assertEquals("Sign=WXPay", request.getStringExtra("packageValue"))

    // errCode -2 yields a WX_PAY_RESULT with an empty errStr in place of the null extra, and the
    // entry activity finishes itself.
    val entry = answer(WXPayEntryActivity::class.java, ConstantsAPI.COMMAND_PAY_BY_WX, -2)
    assertEquals(listOf(mapOf("errCode" to -2, "errStr" to "")), events("WX_PAY_RESULT"))
    assertTrue(entry.isFinishing)
  }

  @Test
  fun loginAnswerWithCodeReachesJs() {
    installWeChat()
    launch()

    assertEquals(true, call { wechat.login(it) }.value)
    assertEquals("snsapi_userinfo", sentToWeChat().getStringExtra("scope"))

    // A SENDAUTH answer with errCode 0 emits only the auth code.
    answer(WXEntryActivity::class.java, ConstantsAPI.COMMAND_SENDAUTH, 0, code = "auth-code")
    assertEquals(listOf(mapOf("code" to "auth-code")), events("WX_LOGIN_CODE"))
  }

  @Test
  fun loginFailuresReachJsWithTheirMessage() {
    launch()

    // -2 and -4 map to fixed messages of the module's own, -1 passes WeChat's errStr through, and
    // the pay-type answer to WXEntryActivity emits no login event.
    answer(WXEntryActivity::class.java, ConstantsAPI.COMMAND_SENDAUTH, -2)
    answer(WXEntryActivity::class.java, ConstantsAPI.COMMAND_SENDAUTH, -4)
    answer(WXEntryActivity::class.java, ConstantsAPI.COMMAND_SENDAUTH, -1, errStr = "system error")
    answer(WXEntryActivity::class.java, ConstantsAPI.COMMAND_PAY_BY_WX, 0)

    val messages = events("WX_LOGIN_FAILED").map { (it as Map<*, *>)["errStr"] }
    assertEquals(listOf("您已取消微信登录", "您已拒绝微信授权", "system error"), messages)
    assertTrue(events("WX_LOGIN_CODE").isEmpty())
  }

  @Test
  fun customerServiceNeedsASupportingWeChat() {
    installWeChat(supportApi = 671090489)
    launch()
    assertEquals("NOT_SUPPORT", call { wechat.openCustomerService("corp-1", "https://work.weixin.qq.com/kfid/x", it) }.code)

    // Reinstalling with the default level replaces the package, so the same call then succeeds and
    // sends corpId to WeChat.
    installWeChat()
    assertEquals(true, call { wechat.openCustomerService("corp-1", "https://work.weixin.qq.com/kfid/x", it) }.value)
    assertEquals("corp-1", sentToWeChat().getStringExtra("corpId"))
  }

  @Test
  fun withoutWeChatNothingIsSent() {
    launch()
    shadowOf(app).clearNextStartedActivities()

    assertEquals(false, call { wechat.isWeChatInstalled(it) }.value)
    // pay is refused for lack of WeChat before its empty params are read.
    assertEquals("NO_WECHAT", call { wechat.pay(Arguments.createMap(), it) }.code)
    assertEquals("NO_WECHAT", call { wechat.login(it) }.code)
    assertNull(shadowOf(app).nextStartedActivity)

    installWeChat()
    assertEquals(true, call { wechat.isWeChatInstalled(it) }.value)
  }
}
