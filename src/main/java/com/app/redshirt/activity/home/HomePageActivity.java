package com.app.redshirt.activity.home;

import android.view.View;

import com.app.redshirt.R;
import com.app.redshirt.activity.base.AuthorityBlackActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

/**
 * The home tab: the way to the message centre and to the history of quoted orders. It needs a
 * login.
 */
@ContentView(R.layout.activity_home_page)
public class HomePageActivity extends AuthorityBlackActivity {

    @Event(value = {R.id.iv_message, R.id.history_button})
    private void getEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_message:
                intent.setClass(context, MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.history_button:
                intent.setClass(context, HistoryOrderActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
