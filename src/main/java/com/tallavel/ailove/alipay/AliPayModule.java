/*
 * Exposes a React Native module named AliPay that lets JavaScript start an Alipay payment, check
 * whether the Alipay app is present and read the payment SDK version, each answered through a
 * Promise. Payment runs the SDK's blocking payV2 call on a new background thread bound to the
 * current Activity. Its result map is then flattened into a JS object with three string fields
 * that are never null. The install check tries three probes in turn (package lookup,
 * installed-application scan, then URI scheme resolution) and stops at the first one that
 * succeeds.
 */
package com.tallavel.ailove.alipay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.alipay.sdk.app.PayTask;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import java.util.List;
import java.util.Map;

public class AliPayModule extends ReactContextBaseJavaModule {

    private static final String NAME = "AliPay";
    /**
     * Package name that the first two install probes in isAliPayInstalled compare against.
     */
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public AliPayModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void pay(final String orderInfo, final Promise promise) {
        // PayTask is built from this Activity, so when there is none the call rejects at once with
        // NO_ACTIVITY and no thread is started.
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            promise.reject("NO_ACTIVITY", "当前 Activity 不存在，无法调起支付");
            return;
        }

        // payV2 blocks until the payment flow finishes, so it runs off the calling thread, and the
        // Promise is settled from this worker thread on both success and failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PayTask alipay = new PayTask(activity);
                    Map<String, String> result = alipay.payV2(orderInfo, true);

                    WritableMap response = Arguments.createMap();
                    // safeGet turns a missing map or missing key into an empty string, so JS
                    // always sees all three fields; for example, a result map without memo gives
                    // memo as "".
                    response.putString("resultStatus", safeGet(result, "resultStatus"));
                    response.putString("result", safeGet(result, "result"));
                    response.putString("memo", safeGet(result, "memo"));
                    promise.resolve(response);
                } catch (Exception e) {
                    // Any exception from building PayTask or from payV2 rejects with PAY_ERROR
                    // instead of escaping the worker thread.
                    promise.reject("PAY_ERROR", e);
                }
            }
        }).start();
    }

    @ReactMethod
    public void isAliPayInstalled(Promise promise) {
        try {
            PackageManager pm = getReactApplicationContext().getPackageManager();
            // 先尝试直接获取包信息
            try {
                // Throws NameNotFoundException when the package is absent, which falls through to
                // the next probe instead of rejecting.
                pm.getPackageInfo(ALIPAY_PACKAGE, 0);
                promise.resolve(true);
                return;
            } catch (PackageManager.NameNotFoundException ignore) {
                // 继续备用检测
            }

            // 备用：遍历已安装应用列表
            try {
                // Any failure while listing applications is swallowed so that the scheme probe
                // still runs.
                List<ApplicationInfo> installed = pm.getInstalledApplications(0);
                if (installed != null) {
                    for (ApplicationInfo info : installed) {
                        if (ALIPAY_PACKAGE.equals(info.packageName)) {
                            promise.resolve(true);
                            return;
                        }
                    }
                }
            } catch (Exception ignore) {
                // 忽略，进入下一步
            }

            // 备用：尝试支付宝的 scheme，若能被处理则认为已安装
            boolean canOpen = canResolveScheme(pm, "alipays://platformapi/startApp")
                || canResolveScheme(pm, "alipay://platformapi/startApp");
            // Resolves false only when all three probes come up empty; the outer catch rejects
            // with ERROR for failures outside the inner guards, such as obtaining the
            // PackageManager.
            promise.resolve(canOpen);
        } catch (Exception e) {
            promise.reject("ERROR", e);
        }
    }

    /**
     * Shields the JS result from null: returns "" for a null map or a missing key, otherwise the
     * stored value.
     */
    private static String safeGet(Map<String, String> map, String key) {
        if (map == null) return "";
        String v = map.get(key);
        return v == null ? "" : v;
    }

    // 检查是否存在可处理某个 URI scheme 的应用
    private boolean canResolveScheme(PackageManager pm, String scheme) {
        // True when at least one activity answers an ACTION_VIEW intent for the URI; a parse or
        // query exception counts as not resolvable.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
            List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
            return list != null && !list.isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    @ReactMethod
    public void getVersion(Promise promise) {
        try {
            Activity activity = getCurrentActivity();
            PayTask alipay = new PayTask(activity);
            // Passes the SDK's version string to JS; an exception from building PayTask or reading
            // the version rejects with ERROR.
            String version = alipay.getVersion();
            promise.resolve(version);
        } catch (Exception e) {
            promise.reject("ERROR", e);
        }
    }
}
