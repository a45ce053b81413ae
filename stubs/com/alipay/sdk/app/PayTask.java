// Stand-in for the Alipay SDK's PayTask, which no registry serves: only the members this program
// calls. The Alipay app is a payment service that is not on this machine: every payment answers
// "not paid" (resultStatus 6001, cancelled), nothing is charged.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        // Always cancelled; the real payV2 waits on Alipay.
        result.put("resultStatus", "6001");
        result.put("memo", "Alipay is not installed");
        result.put("result", "");
        return result;
    }
}
