/*
 * Sends a user with no login token to the password login screen as soon as any activity built on
 * this class is created. The token is the field inherited from BaseActivity, and it is checked
 * right after the parent's onCreate.
 */
package com.app.redshirt.activity.base;

import android.content.Intent;
import android.os.Bundle;

import com.app.redshirt.activity.BaseActivity;
import com.app.redshirt.activity.user.PasswordLoginActivity;
import com.app.redshirt.utils.StringUtils;

/**
 * 未登录时跳转登录页的基类
 */
public class AuthorityBaseActivity extends BaseActivity {



    /**
     * 跳转到登录页
     */
    private void gotoLogin() {
        // The intent carries the extra "form" set to "login" so the login screen can tell how it
        // was opened.
        Intent intent = new Intent();
        intent.putExtra("form", "login");
        intent.setClass(this, PasswordLoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is not finished here, so it stays on the back stack behind the login
        // screen.
        if (StringUtils.isEmpty(token)) {
            gotoLogin();
        }
    }
}
