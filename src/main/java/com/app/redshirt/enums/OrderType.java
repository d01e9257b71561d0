/*
 * Seven order types, each carrying as its key the same text as its constant name; getKey returns
 * that text for matching against server values.
 */
package com.app.redshirt.enums;

/**
 * Order types, matched against an order's orderType.
 */
public enum OrderType {
    INSTALL("INSTALL"),
    REPAIR("REPAIR"),
    RETURN_GOODS("RETURN_GOODS"),
    SEND_NEW_BACK_OLD("SEND_NEW_BACK_OLD"),
    DELIVERY_DOWNSTAIRS("DELIVERY_DOWNSTAIRS"),
    DELIVERY_UPSTAIRS("DELIVERY_UPSTAIRS"),
    INSTALLATION_GOODS("INSTALLATION_GOODS");

    private final String key;

    OrderType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
