/*
 * Reads resultStatus straight from the SDK's raw map, then splits its result string on "&" into
 * key=value pairs, keeping result_code and auth_code and ignoring other keys.
 */
package com.app.redshirt.alipay;

import java.util.Map;

/**
 * The payment SDK's answer to an authorisation: the status, and in result the pairs
 * "result_code" and "auth_code" (joined by "&", optionally quoted).
 */
public class AuthResult {
    private final String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result != null) {
            for (String pair : result.split("&")) {
                // The value starts after the first '='; a pair with no '=' gives indexOf -1 + 1 =
                // 0, so the whole pair becomes the value.
                String value = pair.substring(pair.indexOf('=') + 1);
                // With removeBrackets, auth_code="abc" yields abc; the length check keeps a lone
                // quote as it is.
                if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
                    value = value.substring(1, value.length() - 1);
                }
                if (pair.startsWith("result_code")) {
                    resultCode = value;
                } else if (pair.startsWith("auth_code")) {
                    authCode = value;
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
