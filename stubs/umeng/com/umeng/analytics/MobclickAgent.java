/*
 * Stand-in for the analytics SDK (not served by any registry): page visits are not reported.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
