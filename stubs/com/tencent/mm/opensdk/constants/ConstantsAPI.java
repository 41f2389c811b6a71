// Stand-in for the WeChat OpenSDK. WeChat is a sign-in and payment service and is not rebuilt here:
// requests go to the WeChat app as intents, and only its answers, sent back as intents, reach the app.
package com.tencent.mm.opensdk.constants;

/** The kind of each request and answer between the app and WeChat. */
public interface ConstantsAPI {
    int COMMAND_SENDAUTH = 1;
    int COMMAND_PAY_BY_WX = 5;
    int COMMAND_OPEN_CUSTOMER_SERVICE_CHAT = 37;
}
