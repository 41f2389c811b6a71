// Stand-in for the WeChat OpenSDK. WeChat is a sign-in and payment service and is not rebuilt here:
// requests go to the WeChat app as intents, and only its answers, sent back as intents, reach the app.
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

/** WeChat's answer to a request, read from the extras that WeChat sends back. */
public abstract class BaseResp {

    /**
     * Only three codes here; the OpenSDK defines more, such as ERR_COMM and ERR_UNSUPPORT.
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    public String errStr;

    public abstract int getType();

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("errCode");
        errStr = bundle.getString("errStr");
    }
}
