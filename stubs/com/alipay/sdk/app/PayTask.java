// Stand-in for the Alipay SDK's payment task. Alipay is a billing service and is not rebuilt here:
// every payment ends unpaid, as when the payer leaves the payment page.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** The result status of a payment that the payer left before paying. */
    public static final String UNPAID = "6001";

    public PayTask(Activity activity) {}

    /**
     * Ignores orderInfo and returns at once; the SDK blocks until payment ends.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", UNPAID);
        result.put("memo", "用户中途取消");
        return result;
    }

    public String getVersion() {
        return "stand-in 1.0";
    }
}
