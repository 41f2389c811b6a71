// Replacement for the JPush SDK, whose push server cannot be had here: it keeps registration, alias,
// tags and the stopped state in the app's preferences and delivers messages to the app as broadcasts.
package cn.jpush.android.api;

import android.content.Intent;

/** A notification, as the push service hands it over. */
public class NotificationMessage {
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    public NotificationMessage(Intent intent) {
        notificationTitle = intent.getStringExtra("title");
        notificationContent = intent.getStringExtra("content");
        notificationExtras = intent.getStringExtra("extras");
    }
}
