/*
 * Copies resultStatus, result and memo out of the SDK's raw map once, at construction; a key that
 * is absent from the map leaves its field null.
 */
package com.app.redshirt.alipay;

import java.util.Map;

/**
 * The payment SDK's answer: "9000" in resultStatus means paid.
 */
public class PayResult {
    private final String resultStatus;
    private final String result;
    private final String memo;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
