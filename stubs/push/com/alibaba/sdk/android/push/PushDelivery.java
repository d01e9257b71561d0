/*
 * Stand-in for the push SDK (not served by any registry). How a pushed message reaches the app's
 * service and receiver: as an intent carrying the event and the message, which the SDK's bases
 * turn into their callbacks. No push channel is behind it; whoever delivers builds the intent.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.Map;

public final class PushDelivery {
    /** A pass-through message, a notification shown, one tapped with an action, one tapped without. */
    public static final String MESSAGE = "message";
    public static final String NOTIFICATION = "notification";
    public static final String OPENED = "opened";
    public static final String CLICKED = "clicked";

    /** The callbacks both SDK bases have. */
    interface Target {
        void message(Context context, CPushMessage message);

        void notification(Context context, String title, String summary, Map<String, String> extraMap);

        void opened(Context context, String title, String summary, String extraMap);

        void clicked(Context context, String title, String summary, String extraMap);
    }

    private PushDelivery() {
    }

    /** The intent that delivers an event; extraMap is the message's JSON object of extras. */
    public static Intent intent(Context context, Class<?> to, String event, String title, String summary, String extraMap) {
        return new Intent(context, to).putExtra("event", event).putExtra("title", title)
                .putExtra("summary", summary).putExtra("extMap", extraMap);
    }

    static void deliver(Context context, Intent intent, Target target) {
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        String extraMap = intent.getStringExtra("extMap") == null ? "{}" : intent.getStringExtra("extMap");
        String event = String.valueOf(intent.getStringExtra("event"));
        if (MESSAGE.equals(event)) {
            target.message(context, new CPushMessage(String.valueOf(System.currentTimeMillis()), title, summary));
        } else if (NOTIFICATION.equals(event)) {
            Map<String, String> map = new HashMap<String, String>();
            for (Map.Entry<String, Object> entry : JSON.parseObject(extraMap).entrySet()) {
                map.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            target.notification(context, title, summary, map);
        } else if (OPENED.equals(event)) {
            target.opened(context, title, summary, extraMap);
        } else if (CLICKED.equals(event)) {
            target.clicked(context, title, summary, extraMap);
        }
    }
}
