/*
 * Shows short toasts through one shared Toast that is created on the first call and then reused,
 * changing its text instead of stacking new toasts; info remembers the last text set on the reused
 * toast.
 */
package com.app.redshirt.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast = null;
    private static long oneTime = 0;
    private static long twoTime = 0;
    // 防止弹出的Toast不一致问题
    private static CharSequence info = "";

    /**
     * 显示toast信息
     *
     * @param context
     * @param text
     */
    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * 带时长属性的toast信息
     */
    private static void show(Context cpntext, CharSequence text, int duration) {
        try {
            // Only the first toast uses the caller's duration and default gravity; later ones
            // reuse it and are centred.
            if (toast == null) {
                toast = Toast.makeText(cpntext, text, duration);
                toast.show();
                oneTime = System.currentTimeMillis();
            } else {
                twoTime = System.currentTimeMillis();
                if (info.equals(text)) {
                    // The same text is re-shown only if the clock has moved since the previous
                    // call.
                    if (twoTime - oneTime > 0) {
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } else {
                    info = text;
                    toast.setText(text);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
            oneTime = twoTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
