package com.app.redshirt.activity.base;

import android.app.Activity;
import android.os.Bundle;

import com.app.redshirt.activity.BaseActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * A screen with a light status bar and dark ("black") status bar icons. It needs no login.
 */
public class BlackStatusBarActivity extends BaseActivity {

    /** Gives the activity's status bar dark icons on a light background. */
    public static void useBlackStatusBar(Activity activity) {
        QMUIStatusBarHelper.setStatusBarLightMode(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useBlackStatusBar(this);
    }
}
