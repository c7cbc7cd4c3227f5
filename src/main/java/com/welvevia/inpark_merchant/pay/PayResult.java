package com.welvevia.inpark_merchant.pay;

import java.util.Map;

/**
 * Alipay's result map. resultStatus "9000" is paid, "8000" is pending.
 */
public class PayResult {

    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
