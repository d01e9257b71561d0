package com.app.redshirt.activity.base;

import android.os.Bundle;

/**
 * A screen that needs a login, as AuthorityBaseActivity, with the black status bar of
 * BlackStatusBarActivity.
 */
public class AuthorityBlackActivity extends AuthorityBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BlackStatusBarActivity.useBlackStatusBar(this);
    }
}
