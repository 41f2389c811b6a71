// Replacement for the JPush SDK, whose push server cannot be had here: it keeps registration, alias,
// tags and the stopped state in the app's preferences and delivers messages to the app as broadcasts.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

/** Turns the push service's broadcast into the callback for what it carries. */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = String.valueOf(intent.getStringExtra(JPushInterface.EXTRA_KIND));
        switch (kind) {
            case "arrived":
                onNotifyMessageArrived(context, new NotificationMessage(intent));
                break;
            case "opened":
                onNotifyMessageOpened(context, new NotificationMessage(intent));
                break;
            case "message":
                onMessage(context, new CustomMessage(intent));
                break;
            case "connected":
                onConnected(context, intent.getBooleanExtra("connected", false));
                break;
            case "register":
                onRegister(context, intent.getStringExtra("registration_id"));
                break;
            case "command":
                onCommandResult(context, new CmdMessage(intent));
                break;
            default:
                break;
        }
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {}

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {}

    public void onMessage(Context context, CustomMessage message) {}

    public void onConnected(Context context, boolean connected) {}

    public void onRegister(Context context, String registrationId) {}

    /**
     * This stub lacks the alias and tag result callbacks that the JPush SDK's receiver offers.
     */
    public void onCommandResult(Context context, CmdMessage cmdMessage) {}
}
