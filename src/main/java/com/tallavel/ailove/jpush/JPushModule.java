/*
 * Bridges the JPush push SDK to React Native under the module name JPush. JavaScript calls these
 * methods to start the SDK, read the RegistrationID, manage alias and tags, stop or resume push,
 * and check or open the app's notification settings, each settled through a Promise except
 * initJPush. The constructor keeps the ReactApplicationContext in a static field so that the
 * static sendEvent, which runs without a module instance, can emit device events to JS. A static
 * pendingExtras slot holds one payload string that JS collects once through getPendingExtras,
 * which clears it after reading.
 */
package com.tallavel.ailove.jpush;

import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import cn.jpush.android.api.JPushInterface;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.HashSet;
import java.util.Set;

public class JPushModule extends ReactContextBaseJavaModule {

    private static final String TAG = "JPushModule";
    /**
     * Static and overwritten by each newly constructed module; while it is still null, sendEvent
     * drops every event.
     */
    private static ReactApplicationContext reactContext;
    
    // 待处理的推送数据
    private static String pendingExtras = null;

    public JPushModule(ReactApplicationContext context) {
        super(context);
        // Shared with static callers, so the most recently constructed module's context is the one
        // used for events.
        reactContext = context;
    }

    /**
     * Takes no Promise, so JS cannot observe whether initialisation succeeded.
     */
    @ReactMethod
    public void initJPush() {
        // Debug logging is switched on before init, and init receives the application context
        // rather than the React context.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(reactContext.getApplicationContext());
    }

    @Override
    public String getName() {
        return "JPush";
    }

    /**
     * 获取设备的 RegistrationID
     */
    @ReactMethod
    public void getRegistrationID(Promise promise) {
        try {
            // Reads the ID synchronously; on failure it rejects with GET_RID_ERROR carrying only
            // the exception message.
            String rid = JPushInterface.getRegistrationID(reactContext);
            Log.d(TAG, "获取 RegistrationID: " + rid);
            promise.resolve(rid);
        } catch (Exception e) {
            Log.e(TAG, "获取 RegistrationID 失败", e);
            promise.reject("GET_RID_ERROR", e.getMessage());
        }
    }

    /**
     * 设置别名
     * @param alias 别名
     */
    @ReactMethod
    public void setAlias(String alias, Promise promise) {
        try {
            // The integer is a fixed constant passed with the request, distinct from the 2, 3 and
            // 4 used by the other alias and tag calls; the Promise resolves true as soon as the
            // call returns, without waiting for any later result.
            JPushInterface.setAlias(reactContext, 1, alias);
            Log.d(TAG, "设置别名: " + alias);
            promise.resolve(true);
        } catch (Exception e) {
            Log.e(TAG, "设置别名失败", e);
            promise.reject("SET_ALIAS_ERROR", e.getMessage());
        }
    }

    /**
     * 删除别名
     */
    @ReactMethod
    public void deleteAlias(Promise promise) {
        try {
            JPushInterface.deleteAlias(reactContext, 2);
            Log.d(TAG, "删除别名");
            promise.resolve(true);
        } catch (Exception e) {
            Log.e(TAG, "删除别名失败", e);
            promise.reject("DELETE_ALIAS_ERROR", e.getMessage());
        }
    }

    /**
     * 设置标签
     * @param tags 标签数组
     */
    @ReactMethod
    public void setTags(ReadableArray tags, Promise promise) {
        try {
            // A HashSet drops duplicate tags, so ["a", "b", "a"] is sent as two tags; a null array
            // throws inside the try and rejects with SET_TAGS_ERROR.
            Set<String> tagSet = new HashSet<>();
            for (int i = 0; i < tags.size(); i++) {
                tagSet.add(tags.getString(i));
            }
            JPushInterface.setTags(reactContext, 3, tagSet);
            Log.d(TAG, "设置标签: " + tagSet);
            promise.resolve(true);
        } catch (Exception e) {
            Log.e(TAG, "设置标签失败", e);
            promise.reject("SET_TAGS_ERROR", e.getMessage());
        }
    }

    /**
     * 清除所有标签
     */
    @ReactMethod
    public void cleanTags(Promise promise) {
        try {
            JPushInterface.cleanTags(reactContext, 4);
            Log.d(TAG, "清除所有标签");
            promise.resolve(true);
        } catch (Exception e) {
            Log.e(TAG, "清除标签失败", e);
            promise.reject("CLEAN_TAGS_ERROR", e.getMessage());
        }
    }

    /**
     * 停止推送
     */
    @ReactMethod
    public void stopPush(Promise promise) {
        try {
            // The stop and resume methods reject without logging the exception, unlike the other
            // methods here.
            JPushInterface.stopPush(reactContext);
            Log.d(TAG, "停止推送");
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject("STOP_PUSH_ERROR", e.getMessage());
        }
    }

    /**
     * 恢复推送
     */
    @ReactMethod
    public void resumePush(Promise promise) {
        try {
            JPushInterface.resumePush(reactContext);
            Log.d(TAG, "恢复推送");
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject("RESUME_PUSH_ERROR", e.getMessage());
        }
    }

    /**
     * 检查通知权限状态，通过 promise 返回是否已开启
     */
    @ReactMethod
    public void isNotificationEnabled(Promise promise) {
        try {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(reactContext);
            // Reports the app-level notification switch from NotificationManagerCompat, not
            // JPush's own push state.
            boolean isEnabled = notificationManagerCompat.areNotificationsEnabled();
            Log.d(TAG, "通知权限状态: " + (isEnabled ? "已开启" : "未开启"));
            promise.resolve(isEnabled);
        } catch (Exception e) {
            Log.e(TAG, "检查通知权限失败", e);
            promise.reject("CHECK_NOTIFICATION_ERROR", e.getMessage());
        }
    }

    /**
     * 跳转到通知设置页面
     */
    @ReactMethod
    public void openNotificationSettings(Promise promise) {
        try {
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, reactContext.getPackageName());
            // NEW_TASK is required because the settings screen is started from a context that is
            // not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            reactContext.startActivity(intent);
            promise.resolve(true);
        } catch (Exception e) {
            Log.e(TAG, "跳转通知设置失败", e);
            promise.reject("OPEN_SETTINGS_ERROR", e.getMessage());
        }
    }

    /**
     * Holds a single payload for JS to collect; a second call before JS reads it replaces the
     * first.
     */
    public static void setPendingExtras(String extras) {
        pendingExtras = extras;
    }

    /**
     * 获取待处理的推送数据，读取后清空
     */
    @ReactMethod
    public void getPendingExtras(Promise promise) {
        // Read-once: resolves the stored string, or null when nothing is pending, then clears it,
        // so an immediate second call resolves null.
        promise.resolve(pendingExtras);
        pendingExtras = null;
    }

    // 发送事件到 JS 层
    public static void sendEvent(String eventName, WritableMap params) {
        if (reactContext == null) {
            Log.w(TAG, "reactContext 为空，无法发送事件: " + eventName);
            return;
        }
        // Both guards log a warning and drop the event instead of queueing it, so events that
        // arrive before JS is ready never reach it.
        if (!reactContext.hasActiveReactInstance()) {
            Log.w(TAG, "React 实例未激活，无法发送事件: " + eventName);
            return;
        }
        try {
            // Emits through RCTDeviceEventEmitter, so JS listeners subscribe by event name; emit
            // failures are logged and swallowed.
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
            Log.d(TAG, "发送事件到 JS: " + eventName);
        } catch (Exception e) {
            Log.e(TAG, "发送事件失败: " + eventName, e);
        }
    }
}
