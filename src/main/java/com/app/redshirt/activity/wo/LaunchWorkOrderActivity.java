/*
 * Copies the order number from this activity's own "ordNo" extra into the inherited intent and
 * opens one of two screens with it: AddWorkOrderActivity for result, or WorkOrderListActivity. The
 * back button finishes.
 */
package com.app.redshirt.activity.wo;

import android.view.View;

import com.app.redshirt.R;
import com.app.redshirt.activity.base.AuthorityBlackActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

/**
 * An order's problem tickets (extra ordNo): raise a new one, or see those raised.
 */
@ContentView(R.layout.activity_launch_work_order)
public class LaunchWorkOrderActivity extends AuthorityBlackActivity {

    @Event(value = {R.id.back_left, R.id.btn_work_order_add, R.id.btn_work_order_list})
    private void getEvent(View v) {
        // The copy happens before the switch, so both screens receive the same ordNo.
        intent.putExtra("ordNo", getIntent().getStringExtra("ordNo"));
        switch (v.getId()) {
            case R.id.btn_work_order_add:
                intent.setClass(context, AddWorkOrderActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_work_order_list:
                intent.setClass(context, WorkOrderListActivity.class);
                startActivity(intent);
                break;
            // Only back_left reaches this case, as it is the one other id the handler registers.
            default:
                finish();
                break;
        }
    }
}
