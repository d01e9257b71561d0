/*
 * Reuses the claim appeal screen's picture picking and uploads, and replaces only the submit step.
 * submitAppeal checks the reason, then posts it with the complaint's ecId and the pictures from
 * appealImgs(). The submit button is enabled again when the reason is missing and when the server
 * answers, so it can be tapped again.
 */
package com.app.redshirt.activity.order.complaint;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.app.redshirt.R;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.order.claims.ClaimsActivity;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXCallback;
import com.app.redshirt.utils.http.HBXHttpClient;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * An appeal against a complaint (extra ecId): the worker's reason and up to five pictures, picked
 * or taken and uploaded as the claim appeal does, sent with it as ecAppealImgs.
 */
@ContentView(R.layout.activity_appeal)
public class AppealActivity extends ClaimsActivity {
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.appeal_content)
    EditText appeal;
    @ViewInject(R.id.submit_appeal)
    TextView submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("申诉");
    }

    @Override
    public void submitAppeal() {
        // Trimmed, so a reason of only spaces counts as empty and nothing is sent.
        String reason = appeal.getText().toString().trim();
        if (StringUtils.isEmpty(reason)) {
            submit.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(act, "请填写申诉理由");
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        params.addBodyParameter("ecId", getIntent().getStringExtra("ecId"));
        params.addBodyParameter("ecAppealReason", reason);
        // appealImgs() comes from the superclass, which holds the uploaded pictures.
        params.addBodyParameter("ecAppealImgs", appealImgs());
        HBXHttpClient.post(UrlConfig.appealComplainUrl, params, new HBXCallback(context) {
            @Override
            public void onHbxSuccess(ResponseData responseData) {
                // Enabled again before the code is checked, so a failed answer also allows another
                // attempt.
                submit.setEnabled(true);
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
