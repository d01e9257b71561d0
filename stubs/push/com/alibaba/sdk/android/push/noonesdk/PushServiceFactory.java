/*
 * Stand-in for the push SDK (not served by any registry): the members the app calls, with no
 * push connection behind them.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

/** Gives the push service; its device id is fixed, as no channel assigns one. */
public class PushServiceFactory {
    private static final CloudPushService SERVICE = new CloudPushService() {
        @Override
        public void register(Context context) {
        }

        @Override
        public String getDeviceId() {
            return "redshirt-device";
        }
    };

    public static void init(Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
