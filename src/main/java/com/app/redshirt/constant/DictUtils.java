package com.app.redshirt.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * Display texts of the refund status keys the server sends. An unknown key is shown as it is.
 */
public class DictUtils {
    private static final Map<String, String> VALUES = new HashMap<String, String>();

    static {
        VALUES.put("WAIT_HANDLE", "待处理");
        VALUES.put("AGREE", "已同意");
        VALUES.put("REFUSE", "已拒绝");
        VALUES.put("CANCEL", "已取消");
        VALUES.put("FINISH", "已完成");
    }

    public static String getValueByKey(String key) {
        String value = VALUES.get(key);
        return value == null ? key : value;
    }
}
