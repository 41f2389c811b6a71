/*
 * Drives AliPayModule through JS-style promises. It checks that pay answers with PayTask's result
 * map, that pay is rejected once no activity is current, that Alipay counts as installed either by
 * its package or by any activity viewing the alipay scheme, and that getVersion passes PayTask's
 * version through.
 */
package com.tallavel.ailove.alipay

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import com.alipay.sdk.app.PayTask
import com.tallavel.ailove.app
import com.tallavel.ailove.call
import com.tallavel.ailove.launch
import com.tallavel.ailove.module
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AliPayTest {

  private val alipay get() = module<AliPayModule>("AliPay")

  private fun installed() = call { alipay.isAliPayInstalled(it) }.value

  @Test
  fun payAnswersWithTheSdkResult() {
    launch()

    val answer = call { alipay.pay("app_id=1&biz_content=x", it) }.value
    // payV2 returns no result entry, so the empty result string is added by AliPayModule.
    assertEquals(mapOf("resultStatus" to PayTask.UNPAID, "result" to "", "memo" to "用户中途取消"), answer)
  }

  @Test
  fun payWithoutAnActivityIsRejected() {
    // Destroying the activity clears the host's current activity, leaving the module nothing to
    // pay from.
    launch().pause().stop().destroy()

    assertEquals("NO_ACTIVITY", call { alipay.pay("app_id=1", it) }.code)
  }

  @Test
  fun installedByPackageOrByScheme() {
    launch()
    val packages = shadowOf(app.packageManager)

    packages.installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })
    assertEquals(true, installed())
    packages.deletePackage("com.eg.android.AlipayGphone")
    assertEquals(false, installed())

    // The names are arbitrary; only the VIEW filter for the alipay scheme should make the check
    // true once the Alipay package is gone.
    val wallet = ComponentName("wallet", "wallet.Pay")
    packages.addActivityIfNotPresent(wallet)
    packages.addIntentFilterForActivity(wallet, IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("alipay") })
    assertEquals(true, installed())
  }

  @Test
  fun versionIsTheSdks() {
    launch()

    // PayTask's constructor ignores its activity here, so null is enough to read the expected
    // version.
    assertEquals(PayTask(null).version, call { alipay.getVersion(it) }.value)
  }
}
