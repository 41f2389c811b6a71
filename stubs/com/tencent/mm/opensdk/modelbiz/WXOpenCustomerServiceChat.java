// Stand-in for the WeChat OpenSDK. WeChat is a sign-in and payment service and is not rebuilt here:
// requests go to the WeChat app as intents, and only its answers, sent back as intents, reach the app.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;

/** Opens a customer service chat of a company's account in WeChat. */
public final class WXOpenCustomerServiceChat {

    private WXOpenCustomerServiceChat() {}

    public static class Req extends BaseReq {
        public String corpId;
        public String url;

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_OPEN_CUSTOMER_SERVICE_CHAT;
        }
    }
}
