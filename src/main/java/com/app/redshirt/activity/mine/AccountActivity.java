/*
 * Account-security menu screen that only navigates: each tapped row starts another activity
 * (change phone, login password, withdrawal password, emergency contact, or account deletion), and
 * back closes the screen. Nothing is loaded or saved here.
 */
package com.app.redshirt.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.activity.user.UpdateLoginPasswordActivity;
import com.app.redshirt.activity.user.UpdatePhoneActivity;
import com.vivo.push.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_account)
public class AccountActivity extends AuthorityBlackActivity {
    @ViewInject(R.id.title)
    private TextView title;

    /**
     * Each case builds a fresh Intent into the inherited intent field and starts the target
     * activity without extras, so those screens must get what they need elsewhere. Ids not listed
     * in the annotation never reach this method.
     */
    @Event({R.id.back, R.id.update_phone_layout, R.id.update_password_layout, R.id.update_wallet_layout, R.id.urgent,R.id.unsubscribe_layout})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.update_phone_layout:
                intent = new Intent();
                intent.setClass(context, UpdatePhoneActivity.class);
                startActivity(intent);
                break;
            case R.id.update_password_layout:  //修改登录密码
                intent = new Intent();
                intent.setClass(context, UpdateLoginPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.update_wallet_layout:  //修改金额提现密码
                intent = new Intent();
                // Opens the screen for changing the cash-withdrawal password, which is separate
                // from the login password above.
                intent.setClass(context, UpdateRedCardPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.urgent:    //紧急联系人
                intent = new Intent();
                intent.setClass(context, UrgentActivity.class);
                startActivity(intent);
                break;
            case R.id.unsubscribe_layout:    //账号注销
                intent = new Intent();
                // Account deletion starts at the first step screen. Any later steps are driven
                // from there.
                intent.setClass(context, DestoryAccountOneActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the title is set here. The layout is inflated through @ContentView before this line
        // runs.
        title.setText("账户安全");

    }
}
