package com.app.redshirt.activity.order.finish;

import android.content.Intent;
import android.os.Bundle;

import com.app.redshirt.activity.base.AuthorityBlackActivity;

/**
 * Finishing a return-goods order: it hands ordNo, recId and ordTmallflag on to the completion-code
 * step, FinishOrder4Activity.
 */
public class FinishOrder2Activity extends AuthorityBlackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(getIntent()).setClass(context, FinishOrder4Activity.class));
        finish();
    }
}
