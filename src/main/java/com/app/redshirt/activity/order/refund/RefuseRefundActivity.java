/*
 * Posts the refusal of one refund with a required reason. refundId from the launching extras is
 * sent as refundOrderId together with the trimmed reason. The screen closes only when the server
 * answers with code "1".
 */
package com.app.redshirt.activity.order.refund;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.redshirt.R;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXCallback;
import com.app.redshirt.utils.http.HBXHttpClient;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Refusing a refund (extra refundId), with the reason.
 */
@ContentView(R.layout.activity_refuse_refund)
public class RefuseRefundActivity extends AuthorityBlackActivity {
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.edit_reason)
    EditText edit_reason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("拒绝退款");
    }

    @Event(value = {R.id.back_left, R.id.refuse_refund})
    private void getEvent(View v) {
        switch (v.getId()) {
            case R.id.back_left:
                finish();
                break;
            case R.id.refuse_refund:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        // Trimmed, so a reason of only spaces counts as none and nothing is sent.
        String reason = edit_reason.getText().toString().trim();
        if (StringUtils.isEmpty(reason)) {
            OtherUtils.showShortToastInAnyThread(act, "请填写拒绝理由");
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        // The extra is named refundId, but the request field is refundOrderId.
        params.addBodyParameter("refundOrderId", getIntent().getStringExtra("refundId"));
        params.addBodyParameter("from", "2");
        params.addBodyParameter("reason", reason);
        HBXHttpClient.post(UrlConfig.refuseRefundOrderUrl, params, new HBXCallback(context) {
            @Override
            public void onHbxSuccess(ResponseData responseData) {
                if ("1".equals(responseData.getCode())) {
                    OtherUtils.showShortToastInAnyThread(act, "提交成功");
                    finish();
                } else if (!"-1".equals(responseData.getCode())) {
                    // Codes other than "1" and "-1" show the server's message and keep the screen
                    // open with the reason, so the user can try again.
                    OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                }
            }
        }, true);
    }
}
