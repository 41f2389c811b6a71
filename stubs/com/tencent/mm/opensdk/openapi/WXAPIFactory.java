// Stand-in for the WeChat OpenSDK. WeChat is a sign-in and payment service and is not rebuilt here:
// requests go to the WeChat app as intents, and only its answers, sent back as intents, reach the app.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.lang.reflect.Field;

public final class WXAPIFactory {

    /** The WeChat app's package. */
    public static final String WECHAT = "com.tencent.mm";
    /** The meta-data of WeChat's package that gives the API level it supports. */
    public static final String SUPPORT_API = "com.tencent.mm.BuildInfo.OPEN_SDK_VERSION";
    /** The extra that gives the kind of a request or answer (ConstantsAPI). */
    public static final String COMMAND_TYPE = "command_type";

    private WXAPIFactory() {}

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // checkSignature is ignored here; the OpenSDK can use it to verify the signature of the
        // installed WeChat.
        return new Api(context.getApplicationContext(), appId);
    }

    private static final class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return wechat() != null;
        }

        @Override
        public int getWXAppSupportAPI() {
            ApplicationInfo info = wechat();
            return info == null || info.metaData == null ? 0 : info.metaData.getInt(SUPPORT_API);
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!isWXAppInstalled()) return false;
            Intent intent = new Intent()
                    .setPackage(WECHAT)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("appId", appId)
                    .putExtra(COMMAND_TYPE, req.getType());
            try {
                for (Field field : req.getClass().getFields()) {
                    intent.putExtra(field.getName(), (String) field.get(req));
                }
            } catch (IllegalAccessException e) {
                return false;
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            final int type = intent.getIntExtra(COMMAND_TYPE, 0);
            if (type == 0) return false;
            // Only sign-in gets its own answer type here, so a payment answer arrives as a bare
            // BaseResp; the OpenSDK gives a PayResp.
            BaseResp resp = type == ConstantsAPI.COMMAND_SENDAUTH ? new SendAuth.Resp() : new BaseResp() {
                @Override
                public int getType() {
                    return type;
                }
            };
            resp.fromBundle(intent.getExtras());
            handler.onResp(resp);
            return true;
        }

        private ApplicationInfo wechat() {
            try {
                return context.getPackageManager().getApplicationInfo(WECHAT, PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }
}
