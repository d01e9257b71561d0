package com.app.redshirt.constant;

/**
 * Wallet record types, matched against a record's trPaymode.
 */
public enum TradeType {
    WITHDROW("WITHDROW"),
    RED_RECHARGE("RED_RECHARGE");

    private final String key;

    TradeType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
