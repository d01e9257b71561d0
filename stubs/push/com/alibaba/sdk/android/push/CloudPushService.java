/*
 * Stand-in for the push SDK (not served by any registry): the members the app calls, with no
 * push connection behind them.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;

/** The device's registration with the push channel. */
public interface CloudPushService {
    void register(Context context);

    String getDeviceId();
}
