package com.app.redshirt.activity.order.finish;

import android.content.Intent;
import android.os.Bundle;

import com.app.redshirt.activity.base.AuthorityBlackActivity;

/**
 * Finishing an order with the customer's signature: it hands the order's extras on to the first
 * step, SignStartActivity.
 */
public class FinishOrderActivity extends AuthorityBlackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(getIntent()).setClass(context, SignStartActivity.class));
        finish();
    }
}
