/*
 * First step of finishing a return-goods order. It shows the order fetched by recId and, on 下一步,
 * starts FinishOrder4Activity with ordNo, recId and ordTmallflag and then closes itself. The three
 * fields start from the launching extras and are overwritten by the server's order when the load
 * succeeds. The next step therefore gets the fetched values if they arrived, and the extras
 * otherwise.
 */
package com.app.redshirt.activity.order.finish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.R;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.order.OrderDetail;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.http.HBXCallback;
import com.app.redshirt.utils.http.HBXHttpClient;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Finishing a return-goods order, first step: the order being finished, loaded by recId as the
 * detail loads it, and 下一步 to the completion-code step, FinishOrder4Activity, whose 上一步 comes
 * back here with ordNo and recId.
 */
@ContentView(R.layout.activity_finish_order2)
public class FinishOrder2Activity extends AuthorityBlackActivity {
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.ordno_val)
    TextView ordno_val;
    @ViewInject(R.id.goodsname_val)
    TextView goodsname_val;
    @ViewInject(R.id.order_guest_name)
    TextView order_guest_name;
    @ViewInject(R.id.order_guest_phone)
    TextView order_guest_phone;
    @ViewInject(R.id.order_guest_address)
    TextView order_guest_address;

    /**
     * Read in onCreate, refreshed in showOrder, and read again when moving on.
     */
    String ordNo;
    String recId;
    String ordTmallflag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("返货完工");
        ordNo = getIntent().getStringExtra("ordNo");
        recId = getIntent().getStringExtra("recId");
        ordTmallflag = getIntent().getStringExtra("ordTmallflag");
        // Shown at once from the extra, so the number is visible before the load returns.
        ordno_val.setText(ordNo);
        showOrder();
    }

    private void showOrder() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        // The order is looked up by recId only; ordNo is taken from the answer.
        params.addBodyParameter("recId", recId);
        HBXHttpClient.post(UrlConfig.findEntreOrderDetailUrl, params, new HBXCallback(context) {
            @Override
            public void onHbxSuccess(ResponseData responseData) {
                if ("1".equals(responseData.getCode())) {
                    OrderDetail order = JSON.parseObject(responseData.getData(), OrderDetail.class);
                    // Overwrites the extras with the server's values, which are what the next step
                    // receives.
                    ordNo = order.getOrdNo();
                    ordTmallflag = order.getOrdTmallflag();
                    ordno_val.setText(ordNo);
                    goodsname_val.setText(order.getGoodsAllName());
                    order_guest_name.setText(order.getOrdGuestname());
                    order_guest_phone.setText(order.getOrdGuestphone());
                    order_guest_address.setText(order.getOrdGuestaddress());
                } else if (!"-1".equals(responseData.getCode())) {
                    OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                }
            }
        }, true);
    }

    @Event(value = {R.id.back_left, R.id.next_button})
    private void getEvent(View v) {
        switch (v.getId()) {
            case R.id.back_left:
                finish();
                break;
            case R.id.next_button:
                intent = new Intent();
                intent.setClass(context, FinishOrder4Activity.class);
                intent.putExtra("ordNo", ordNo);
                intent.putExtra("recId", recId);
                intent.putExtra("ordTmallflag", ordTmallflag);
                startActivity(intent);
                // Closing here takes this step off the back stack, so Back in the next step does
                // not return to it.
                finish();
                break;
            default:
                break;
        }
    }
}
