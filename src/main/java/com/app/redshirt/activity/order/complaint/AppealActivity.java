package com.app.redshirt.activity.order.complaint;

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
 * An appeal against a complaint (extra ecId): the worker's reason.
 */
@ContentView(R.layout.activity_appeal)
public class AppealActivity extends AuthorityBlackActivity {
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.appeal)
    EditText appeal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("申诉");
    }

    @Event(value = {R.id.back_left, R.id.appeal_button})
    private void getEvent(View v) {
        switch (v.getId()) {
            case R.id.back_left:
                finish();
                break;
            case R.id.appeal_button:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        String reason = appeal.getText().toString().trim();
        if (StringUtils.isEmpty(reason)) {
            OtherUtils.showShortToastInAnyThread(act, "请填写申诉理由");
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        params.addBodyParameter("ecId", getIntent().getStringExtra("ecId"));
        params.addBodyParameter("ecAppealReason", reason);
        HBXHttpClient.post(UrlConfig.appealComplainUrl, params, new HBXCallback(context) {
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
