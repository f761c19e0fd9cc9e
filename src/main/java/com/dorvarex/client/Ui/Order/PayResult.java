package com.dorvarex.client.Ui.Order;

import java.util.Map;

/** The result map that the Alipay SDK returns; "9000" in resultStatus means paid. */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves resultStatus null, so it matches no status.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
