package com.app.redshirt.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * Display texts of the refund status keys the server sends. An unknown key is shown as it is.
 */
public class DictUtils {
    private static final Map<String, String> VALUES = new HashMap<String, String>();

    static {
        VALUES.put("REFUND_APPLY", "退款中");
        VALUES.put("REFUND_SUCCESS", "退款完成");
        VALUES.put("REFUND_CANCEL", "退款取消");
        VALUES.put("REFUND_REFUSE", "拒绝退款");
        VALUES.put("HBX_INVOLVED", "平台介入");
    }

    public static String getValueByKey(String key) {
        String value = VALUES.get(key);
        return value == null ? key : value;
    }
}
