/*
 * Shows the confirmation screen after registration; the back arrow closes it, and the go_order
 * button opens MainTabActivity.
 */
package com.app.redshirt.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.activity.common.MainTabActivity;
import com.vivo.push.R;

public class RegisterSuccessActivity extends AuthorityBlackActivity {
    ImageView back_left;
    TextView title, go_order;
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before the findViewById calls below, or the lookups return null.
        setContentView(2131493155);
        title = (TextView) findViewById(R.id.title);
        title.setText("注册成功");
        back_left = (ImageView) findViewById(R.id.back_left);
        go_order = (TextView) findViewById(R.id.go_order);
        back_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only this screen returns to whatever screen opened it.
                finish();
            }
        });
        go_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the main tabs without calling finish(), so this screen stays underneath
                // them.
                Intent intent=new Intent();
                intent.setClass(context, MainTabActivity.class);
                startActivity(intent);
            }
        });
    }


}
