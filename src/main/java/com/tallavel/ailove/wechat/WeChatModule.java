/*
 * Bridges the WeChat SDK to React Native JavaScript for login, payment, customer-service chat and
 * an install check. The constructor creates and registers the SDK API object and stores it, with
 * the React context, in static fields. The entry activities that the WeChat app launches with
 * results reach that same API through getWxApi and push results back through the static send
 * methods. Each JS call resolves its promise only with whether sendReq handed the request off; the
 * real outcome arrives later as a WX_LOGIN_CODE, WX_LOGIN_FAILED or WX_PAY_RESULT device event. A
 * module must be constructed before either entry activity handles an intent, because getWxApi
 * returns null until then.
 */
package com.tallavel.ailove.wechat;

import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatModule extends ReactContextBaseJavaModule {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Static so the entry activities can reach them without a module instance; each new module
     * instance overwrites both, so the most recently constructed one wins.
     */
    private static IWXAPI api;
    private static ReactApplicationContext reactContext;

    public WeChatModule(ReactApplicationContext context) {
        super(context);
        reactContext = context;
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        // Registration sends the app id to WeChat, and it happens before any sendReq call.
        api.registerApp(APP_ID);
    }

    @Override
    public String getName() {
        // JavaScript looks the module up under this name.
        return "WeChat";
    }

    public static IWXAPI getWxApi() {
        return api;
    }

    public static void sendAuthCodeToJS(String code) {
        // If no module has been constructed yet, the event is dropped without notice; the same
        // guard appears in every emitter.
        if (reactContext == null) return;
        WritableMap params = Arguments.createMap();
        params.putString("code", code);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("WX_LOGIN_CODE", params);
    }

    public static void sendLoginFailedToJS(String errStr) {
        if (reactContext == null) return;
        WritableMap params = Arguments.createMap();
        params.putString("errStr", errStr);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("WX_LOGIN_FAILED", params);
    }

    public static void sendPayResultToJS(int errCode, String errStr) {
        if (reactContext == null) return;
        WritableMap params = Arguments.createMap();
        params.putInt("errCode", errCode);
        // A null error string becomes an empty string, so JS always receives a string field.
        params.putString("errStr", errStr == null ? "" : errStr);
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("WX_PAY_RESULT", params);
    }

    @ReactMethod
    public void pay(ReadableMap params, Promise promise) {
        try {
            Log.i("WeChatPay", "pay() called, params=" + params);
            // Rejects before anything is sent when the API or the WeChat app is missing, so JS can
            // tell these cases apart from a failed send.
            if (api == null) {
                Log.e("WeChatPay", "api is null");
                promise.reject("API_NULL", "微信API未初始化");
                return;
            }

            if (!api.isWXAppInstalled()) {
                Log.e("WeChatPay", "wechat not installed");
                promise.reject("NO_WECHAT", "未安装微信");
                return;
            }

            PayReq req = new PayReq();
            req.appId = APP_ID;
            // A missing key becomes null, except package, which falls back to "Sign=WXPay"; values
            // are passed through unchanged.
            req.partnerId = params.hasKey("partnerId") ? params.getString("partnerId") : null;
            req.prepayId = params.hasKey("prepayId") ? params.getString("prepayId") : null;
            req.nonceStr = params.hasKey("nonceStr") ? params.getString("nonceStr") : null;
            req.timeStamp = params.hasKey("timeStamp") ? params.getString("timeStamp") : null;
            req.packageValue = params.hasKey("package") ? params.getString("package") : "Sign=WXPay";
            req.sign = params.hasKey("sign") ? params.getString("sign") : null;

            Log.i("WeChatPay", "PayReq: appId=" + req.appId
                    + " partnerId=" + req.partnerId + " prepayId=" + req.prepayId
                    + " nonceStr=" + req.nonceStr + " timeStamp=" + req.timeStamp
                    + " package=" + req.packageValue + " sign=" + req.sign);

            // True only means the request was dispatched to WeChat; the payment result comes back
            // later through WXPayEntryActivity as a WX_PAY_RESULT event.
            boolean result = api.sendReq(req);
            Log.i("WeChatPay", "api.sendReq result=" + result);
            promise.resolve(result);
        } catch (Exception e) {
            Log.e("WeChatPay", "pay error", e);
            promise.reject("PAY_ERROR", e);
        }
    }

    @ReactMethod
    public void openCustomerService(String corpId, String url, Promise promise) {
        try {
            // Clients that report a support level below this fixed minimum are rejected with
            // NOT_SUPPORT before any request is sent.
            if (api.getWXAppSupportAPI() < 671090490) {
                promise.reject("NOT_SUPPORT", "当前微信版本不支持客服会话");
                return;
            }
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = corpId;
            req.url = url;
            boolean result = api.sendReq(req);
            promise.resolve(result);
        } catch (Exception e) {
            promise.reject("ERROR", e);
        }
    }

    @ReactMethod
    public void login(Promise promise) {
        try {
            if (!api.isWXAppInstalled()) {
                promise.reject("NO_WECHAT", "未安装微信");
                return;
            }
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // Appending the current time in milliseconds gives each login request its own state
            // value.
            req.state = "wx_login_" + System.currentTimeMillis();
            // Resolving here reports only dispatch; the auth code or failure arrives through
            // WXEntryActivity as a device event.
            boolean result = api.sendReq(req);
            promise.resolve(result);
        } catch (Exception e) {
            promise.reject("LOGIN_ERROR", e);
        }
    }

    @ReactMethod
    public void isWeChatInstalled(Promise promise) {
        try {
            if (api == null) {
                promise.reject("API_NULL", "微信API未初始化");
                return;
            }
            boolean installed = api.isWXAppInstalled();
            promise.resolve(installed);
        } catch (Exception e) {
            promise.reject("ERROR", e);
        }
    }
}
