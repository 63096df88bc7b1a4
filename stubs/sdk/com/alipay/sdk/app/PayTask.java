/*
 * Stand-in for the Alipay payment SDK's PayTask (com.alipay.sdk.app). The real class hands the
 * order text to the Alipay billing service, which cannot be had here, so this one never pays:
 * every payment answers at once, without any screen, as not completed (resultStatus "6001",
 * the code the app reads as an unfinished payment) with a memo the app shows. It never answers
 * "9000" (paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Pays the order described by orderInfo; here always unpaid. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "支付服务不可用，订单未支付");
        result.put("result", "");
        return result;
    }
}
