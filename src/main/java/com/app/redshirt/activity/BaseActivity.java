package com.app.redshirt.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.app.redshirt.utils.SharedPreferencesUtils;
import com.app.redshirt.views.CustomProgressDialog;

import org.xutils.x;

/**
 * Base of every screen. It injects the xUtils content view, views and click handlers, and gives
 * the screen its context, a fresh intent, the stored token and a loading dialog.
 */
public class BaseActivity extends Activity {
    public Intent intent;
    public Context context;
    public Activity act;
    public String token;
    public Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        context = this;
        intent = new Intent();
        token = SharedPreferencesUtils.getSharedPreferences("token", this);
        dialog = CustomProgressDialog.getProgressDialog(this, "加载中...");
        x.view().inject(this);
    }

    /** The token is read again, since a login opened on top of this screen may have stored one. */
    @Override
    protected void onResume() {
        super.onResume();
        token = SharedPreferencesUtils.getSharedPreferences("token", this);
    }

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
