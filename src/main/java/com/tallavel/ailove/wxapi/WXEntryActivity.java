/*
 * Receives the login result that the WeChat app sends back and turns it into JavaScript events.
 * Both creation and re-delivery pass the intent to the shared API from WeChatModule. That API
 * calls onResp, which maps an auth response to either a code event or a failure message and then
 * closes the activity.
 */
package com.tallavel.ailove.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tallavel.ailove.wechat.WeChatModule;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatModule.getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest delivery when the existing activity is reused.
        setIntent(intent);
        WeChatModule.getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {}

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            // ERR_OK forwards the auth code, cancel and deny map to fixed messages, and any other
            // code forwards the SDK's own error string.
            switch (authResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    WeChatModule.sendAuthCodeToJS(authResp.code);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    WeChatModule.sendLoginFailedToJS("您已取消微信登录");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    WeChatModule.sendLoginFailedToJS("您已拒绝微信授权");
                    break;
                default:
                    WeChatModule.sendLoginFailedToJS(authResp.errStr);
                    break;
            }
        }
        // Runs for every response type, not only auth, so the activity always closes after a
        // callback.
        finish();
    }
}
