// Replacement for the JPush SDK, whose push server cannot be had here: it keeps registration, alias,
// tags and the stopped state in the app's preferences and delivers messages to the app as broadcasts.
package cn.jpush.android.api;

import android.content.Intent;

/** A custom (in-app) message, which shows no notification. */
public class CustomMessage {
    public String message;
    public String extra;

    public CustomMessage(Intent intent) {
        message = intent.getStringExtra("message");
        extra = intent.getStringExtra("extras");
    }
}
