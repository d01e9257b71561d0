/*
 * Stand-in for the push SDK (not served by any registry): the members the app calls, with no
 * push connection behind them.
 */
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

/** The receiver base whose callbacks a delivered intent calls (see PushDelivery). */
public abstract class MessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // onNotificationRemoved and onNotificationReceivedInApp are never reached from here in
        // this stub, unlike the SDK, which calls them when those events happen.
        PushDelivery.deliver(context, intent, target());
    }

    private PushDelivery.Target target() {
        return new PushDelivery.Target() {
            @Override
            public void message(Context context, CPushMessage message) {
                onMessage(context, message);
            }

            @Override
            public void notification(Context context, String title, String summary, Map<String, String> extraMap) {
                onNotification(context, title, summary, extraMap);
            }

            @Override
            public void opened(Context context, String title, String summary, String extraMap) {
                onNotificationOpened(context, title, summary, extraMap);
            }

            @Override
            public void clicked(Context context, String title, String summary, String extraMap) {
                onNotificationClickedWithNoAction(context, title, summary, extraMap);
            }
        };
    }

    protected abstract void onMessage(Context context, CPushMessage message);

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationRemoved(Context context, String messageId);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary,
                                                        Map<String, String> extraMap, int openType,
                                                        String openActivity, String openUrl);
}
