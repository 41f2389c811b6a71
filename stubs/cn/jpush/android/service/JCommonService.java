// Replacement for the JPush SDK, whose push server cannot be had here: it keeps registration, alias,
// tags and the stopped state in the app's preferences and delivers messages to the app as broadcasts.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The push service that the app declares; this replacement runs nothing in it. */
public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
