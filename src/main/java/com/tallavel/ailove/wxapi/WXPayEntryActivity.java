/*
 * Receives payment results from the WeChat app. Intents pass through the shared API from
 * WeChatModule, as on the login path. Only pay-type responses are forwarded as raw errCode and
 * errStr, leaving JS to interpret the code, and the activity closes after every callback.
 */
package com.tallavel.ailove.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tallavel.ailove.wechat.WeChatModule;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatModule.getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WeChatModule.getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {}

    @Override
    public void onResp(BaseResp resp) {
        // Any other response type is ignored, apart from closing the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WeChatModule.sendPayResultToJS(resp.errCode, resp.errStr);
        }
        finish();
    }
}
