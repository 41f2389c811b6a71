/*
 * Receives JPush SDK callbacks and forwards notification arrivals, notification taps and custom
 * messages to JavaScript as device events through JPushModule.sendEvent, each carrying a map of
 * strings taken from the message. A tap also brings the app's launch activity to the front, with
 * the notification extras attached as an Intent extra. Connection, registration and command-result
 * callbacks only call the superclass handler and log.
 */
package com.tallavel.ailove.jpush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

/**
 * 极光推送消息接收器
 * 负责接收各种推送消息并通过事件发送到 JS 层
 */
public class JPushReceiver extends JPushMessageReceiver {

    private static final String TAG = "JPushReceiver";

    /**
     * 通知栏消息到达时回调
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        // Each override here runs the superclass handler before its own work.
        super.onNotifyMessageArrived(context, message);
        Log.d(TAG, "收到通知 - 标题: " + message.notificationTitle 
                + ", 内容: " + message.notificationContent);

        // 发送到 JS 层
        WritableMap params = Arguments.createMap();
        params.putString("title", message.notificationTitle);
        params.putString("content", message.notificationContent);
        // Extras are forwarded as the raw string from the SDK; JS receives title, content and
        // extras under jpush_notification_received.
        params.putString("extras", message.notificationExtras);

        JPushModule.sendEvent("jpush_notification_received", params);
    }

    /**
     * 通知栏消息点击时回调
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        super.onNotifyMessageOpened(context, message);
        Log.d(TAG, "通知被点击 - 标题: " + message.notificationTitle);

        // 唤醒 app - 从后台将应用带到前台
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent is null when the package has no launcher activity; in that case only
        // the JS event is sent.
        if (launchIntent != null) {
            // CLEAR_TOP together with SINGLE_TOP hands the Intent to an existing instance of the
            // launch activity instead of creating another, and NEW_TASK is needed because the
            // start comes from a receiver context.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK 
                | Intent.FLAG_ACTIVITY_CLEAR_TOP 
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // 传递推送数据
            launchIntent.putExtra("jpush_extras", message.notificationExtras);
            context.startActivity(launchIntent);
        }

        // 发送到 JS 层
        WritableMap params = Arguments.createMap();
        params.putString("title", message.notificationTitle);
        params.putString("content", message.notificationContent);
        params.putString("extras", message.notificationExtras);

        // Sent whether or not the app was brought forward; if the React instance is not active
        // yet, sendEvent drops it and the extras remain only in the launch Intent.
        JPushModule.sendEvent("jpush_notification_opened", params);
    }

    /**
     * 自定义消息到达时回调
     */
    @Override
    public void onMessage(Context context, CustomMessage message) {
        super.onMessage(context, message);
        Log.d(TAG, "收到自定义消息: " + message.message);

        // 发送到 JS 层
        WritableMap params = Arguments.createMap();
        params.putString("message", message.message);
        // Custom messages use the keys message and extras, not the notification keys title and
        // content.
        params.putString("extras", message.extra);

        JPushModule.sendEvent("jpush_custom_message", params);
    }

    /**
     * 极光推送服务连接状态变化时回调
     * @param connected 是否已连接
     */
    @Override
    public void onConnected(Context context, boolean connected) {
        super.onConnected(context, connected);
        Log.d(TAG, "极光连接状态: " + (connected ? "已连接" : "已断开"));
    }

    /**
     * 注册成功时回调
     * @param registrationId 设备的 RegistrationID
     */
    @Override
    public void onRegister(Context context, String registrationId) {
        super.onRegister(context, registrationId);
        Log.d(TAG, "注册成功，registrationId: " + registrationId);
    }

    /**
     * 命令执行结果回调
     */
    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
        // Only logged; command results are not forwarded to JS.
        Log.d(TAG, "命令结果 - cmd: " + cmdMessage.cmd 
                + ", errorCode: " + cmdMessage.errorCode);
    }
}
