/*
 * Hides the soft keyboard when a touch lands outside the EditText passed in.
 */
package com.app.redshirt.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class UtilHelpers {

    /**
     * Compares the raw touch coordinates with the view's rectangle from getLocationInWindow; a
     * null view or one that is not an EditText does nothing. For example, an EditText at (100,
     * 200) sized 300 by 50 spans x 100..400 and y 200..250. A touch at (50, 220) hides the
     * keyboard, while (400, 250) on the edge does not.
     */
    public static void hideKeyboard(MotionEvent ev, View v, Activity activity){
        try {
            if (v != null &&
                    v instanceof EditText) {
                int[] leftTop = {0, 0};
                //获取输入框当前的location位置
                v.getLocationInWindow(leftTop);
                int left = leftTop[0];
                int top = leftTop[1];
                int bottom = top + v.getHeight();
                int right = left + v.getWidth();
                if (ev.getRawX() < left || ev.getRawX() > right
                        || ev.getRawY() < top || ev.getRawY() > bottom) {
                    //隐藏键盘
                    IBinder token = v.getWindowToken();
                    InputMethodManager inputMethodManager = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(token,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
