// Replacement for the JPush SDK, whose push server cannot be had here: it keeps registration, alias,
// tags and the stopped state in the app's preferences and delivers messages to the app as broadcasts.
package cn.jpush.android.api;

import android.content.Intent;

/** The result of a command that the push service ran for the app. */
public class CmdMessage {
    public int cmd;
    public int errorCode;

    public CmdMessage(Intent intent) {
        cmd = intent.getIntExtra("cmd", 0);
        errorCode = intent.getIntExtra("errorCode", 0);
    }
}
