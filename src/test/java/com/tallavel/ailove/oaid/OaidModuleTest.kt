/*
 * Checks the id map that OaidModule.getDeviceIds answers with: android_id from secure settings, an
 * empty imei, and the OAID read from a content provider at authority com.vivo.vms.IdProvider, each
 * beside a hash. OaidProvider returns one value row, or throws when given null, so the tests can
 * stage a supported, a failing and an absent provider.
 */
package com.tallavel.ailove.oaid

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.Settings
import com.tallavel.ailove.app
import com.tallavel.ailove.call
import com.tallavel.ailove.launch
import com.tallavel.ailove.module
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowContentResolver

@RunWith(RobolectricTestRunner::class)
class OaidModuleTest {

  /** The device's OAID provider; with no value it fails. */
  class OaidProvider(private val oaid: String?) : ContentProvider() {
    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
      // Throws IllegalStateException carrying this message, which the module passes on as
      // oaid_error.
      checkNotNull(oaid) { "provider failed" }
      return MatrixCursor(arrayOf("value")).apply { addRow(arrayOf(oaid)) }
    }

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
  }

  private fun deviceIds(): Map<*, *> =
    call { module<OaidModule>("OaidModule").getDeviceIds(it) }.value as Map<*, *>

  @Test
  fun deviceIdsWithTheirHashes() {
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "abc")
    // Binds the provider to that authority in Robolectric's content resolver.
    ShadowContentResolver.registerProviderInternal("com.vivo.vms.IdProvider", OaidProvider("oaid-1"))
    launch()

    val ids = deviceIds()

    assertEquals("abc", ids["android_id"])
    assertEquals("900150983cd24fb0d6963f7d28e17f72", ids["hash_android_id"])
    // An empty id keeps an empty hash rather than a hash of the empty string.
    assertEquals("", ids["imei"])
    assertEquals("", ids["hash_imei"])
    // A working provider gives support true and no oaid_error value.
    assertEquals(true, ids["support_oaid"])
    assertEquals("oaid-1", ids["oaid"])
    assertEquals("222b89f285c433efd48e76dfbbbebb0e", ids["hash_oaid"])
    assertEquals(null, ids["oaid_error"])
  }

  @Test
  fun noOaidOnADeviceWithoutOneOrAFailingOne() {
    launch()
    val unsupported = deviceIds()
    // With no provider at that authority, the module reports device_not_support.
    assertEquals(false, unsupported["support_oaid"])
    assertEquals("device_not_support", unsupported["oaid_error"])

    // Registered after the first call and still seen by the second, so the module queries the
    // provider on each call; a throwing provider still counts as support, with an empty oaid.
    ShadowContentResolver.registerProviderInternal("com.vivo.vms.IdProvider", OaidProvider(null))
    val failed = deviceIds()
    assertEquals(true, failed["support_oaid"])
    assertEquals("", failed["oaid"])
    assertEquals("provider failed", failed["oaid_error"])
  }
}
