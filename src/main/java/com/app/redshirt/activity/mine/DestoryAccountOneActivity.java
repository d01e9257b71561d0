/*
 * First step of account closing: it shows a title and, on confirm, opens DestoryAccountTwoActivity
 * and finishes itself. Back from step two therefore skips this screen, and the back view simply
 * closes it.
 */
package com.app.redshirt.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.redshirt.R;
import com.app.redshirt.activity.base.AuthorityBlackActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_destory_one)
public class DestoryAccountOneActivity extends AuthorityBlackActivity {

    @ViewInject(R.id.title)
    private TextView title;

    /**
     * The Event annotation binds both ids to this private method.
     */
    @Event({R.id.back_left, R.id.urgent_confirm})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.urgent_confirm:
                intent = new Intent();
                intent.setClass(context, DestoryAccountTwoActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.back_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("账户注销");

    }
}
