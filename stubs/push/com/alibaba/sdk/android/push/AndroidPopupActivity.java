/*
 * Stand-in for the push SDK (not served by any registry): the members the app calls, with no
 * push connection behind them.
 */
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * The screen a tapped system notification opens: it hands the notification's title, summary and
 * extra map (intent extras "title", "summary", "extMap") to onSysNoticeOpened.
 */
public abstract class AndroidPopupActivity extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> extMap = (Map<String, String>) getIntent().getSerializableExtra("extMap");
        onSysNoticeOpened(getIntent().getStringExtra("title"), getIntent().getStringExtra("summary"),
                extMap == null ? new HashMap<String, String>() : extMap);
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extMap);
}
