// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android): payment is not
// rebuilt here. payV2 answers as if the user left the cashier unpaid (resultStatus 6001, cancelled).
// Only a test may install another answer through ANSWER.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Gives the result of one payV2 call from its order string. */
    public interface Answer {
        Map<String, String> pay(String orderInfo);
    }

    public static Answer ANSWER = orderInfo -> {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "user cancelled");
        result.put("result", "");
        return result;
    };

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        return ANSWER.pay(orderInfo);
    }
}
