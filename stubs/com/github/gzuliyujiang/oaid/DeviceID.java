// Replacement for the OAID library, which no registry here serves. It asks the device's own OAID
// provider, a content provider as the system offers it.
package com.github.gzuliyujiang.oaid;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class DeviceID {

    /**
     * Only this one provider is asked here; the OAID library tries a separate source for each
     * device maker.
     */
    static final Uri OAID = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");

    private DeviceID() {}

    /** True when the device offers an OAID provider. */
    public static boolean supportedOAID(Context context) {
        ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(OAID);
        if (client == null) return false;
        client.close();
        return true;
    }

    /** Reads the provider's value; a provider that fails or holds none gives an error. */
    public static void getOAID(Context context, IGetter getter) {
        String oaid;
        try (Cursor cursor = context.getContentResolver().query(OAID, null, null, null, null)) {
            oaid = cursor != null && cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow("value")) : null;
            if (oaid == null) throw new IllegalStateException("no OAID");
        } catch (Exception e) {
            getter.onOAIDGetError(e);
            return;
        }
        getter.onOAIDGetComplete(oaid);
    }
}
