// Stand-in for the WeChat OpenSDK. WeChat is a sign-in and payment service and is not rebuilt here:
// requests go to the WeChat app as intents, and only its answers, sent back as intents, reach the app.
package com.tencent.mm.opensdk.modelbase;

/** A request to WeChat; its public fields travel with it. */
public abstract class BaseReq {
    public abstract int getType();
}
