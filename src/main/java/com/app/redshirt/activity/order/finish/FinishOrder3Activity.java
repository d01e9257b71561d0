package com.app.redshirt.activity.order.finish;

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
 * Proof that a finished order's goods were shipped back: the logistics company (filled in from
 * the order) and the waybill number.
 */
@ContentView(R.layout.activity_finish_order3)
public class FinishOrder3Activity extends AuthorityBlackActivity {
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.trunk_name)
    EditText trunk_name;
    @ViewInject(R.id.trunk_no)
    EditText trunk_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("返货凭证");
        trunk_name.setText(getIntent().getStringExtra("ordReturnLogisticsname"));
    }

    @Event(value = {R.id.back_left, R.id.confirm_submit})
    private void getEvent(View v) {
        switch (v.getId()) {
            case R.id.back_left:
                finish();
                break;
            case R.id.confirm_submit:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        String company = trunk_name.getText().toString().trim();
        String number = trunk_no.getText().toString().trim();
        if (StringUtils.isEmpty(company) || StringUtils.isEmpty(number)) {
            OtherUtils.showShortToastInAnyThread(act, "请填写物流公司和运单号");
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        params.addBodyParameter("ordNo", getIntent().getStringExtra("ordNo"));
        params.addBodyParameter("recId", getIntent().getStringExtra("recId"));
        params.addBodyParameter("returnLogisticsname", company);
        params.addBodyParameter("returnLogisticsno", number);
        HBXHttpClient.post(UrlConfig.saveReturnProofUrl, params, new HBXCallback(context) {
            @Override
            public void onHbxSuccess(ResponseData responseData) {
                if ("1".equals(responseData.getCode())) {
                    OtherUtils.showShortToastInAnyThread(act, "提交成功");
                    finish();
                } else if (!"-1".equals(responseData.getCode())) {
                    OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                }
            }
        }, true);
    }
}
