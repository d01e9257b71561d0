package com.app.redshirt.activity.order.finish;

import static com.app.redshirt.StandIn.text;
import static com.app.redshirt.StandIn.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.app.redshirt.R;
import com.app.redshirt.StandIn;
import com.app.redshirt.activity.order.OrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Serving worker03's orders through to their finish. */
@RunWith(RobolectricTestRunner.class)
public class FinishTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        StandIn.logIn(app, "worker03");
    }

    private JSONObject order(String recId) {
        for (Object row : StandIn.server().data().getJSONArray("orders")) {
            if (recId.equals(((JSONObject) row).getString("recId"))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    @Test
    public void aFinishedReturnOrderGetsItsReturnProof() {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra("recId", "R6008")).setup().get();
        StandIn.waitFor(() -> "返货凭证".equals(text(detail, R.id.detail_button_1)));
        StandIn.tap(detail.findViewById(R.id.detail_button_1));
        Intent proof = shadowOf(app).getNextStartedActivity();
        FinishOrder3Activity form = Robolectric.buildActivity(FinishOrder3Activity.class, proof).setup().get();
        assertEquals("安能物流", text(form, R.id.trunk_name));
        type(form, R.id.trunk_no, "AN20261217001");
        StandIn.tap(form.findViewById(R.id.confirm_submit));
        StandIn.waitFor(form::isFinishing);
        assertEquals("AN20261217001", order("R6008").getString("ordReturnLogisticsno"));
    }
}
