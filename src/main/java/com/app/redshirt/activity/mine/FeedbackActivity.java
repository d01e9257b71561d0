/*
 * Collects feedback text with an optional contact and an anonymous flag and posts it to
 * customerSayUrl with the session token. submit refuses empty text and shows the inherited
 * progress dialog while the request runs. It closes the screen on code "1", opens LoginActivity on
 * "-1" and otherwise shows the server's msg.
 */
package com.app.redshirt.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.R;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.activity.user.LoginActivity;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.views.CustomProgressDialog;
import com.app.redshirt.views.checkbox.SmoothCheckBox;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_feedback)
public class FeedbackActivity extends AuthorityBlackActivity {
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.tv_btn)
    TextView tv_btn;
    @ViewInject(R.id.back_left)
    ImageView back_left;
    @ViewInject(R.id.et_text)
    EditText et_text;
    @ViewInject(R.id.anonymous)
    SmoothCheckBox anonymous;
    @ViewInject(R.id.phone)
    EditText phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("意见反馈");
        tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        back_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void submit() {
        // The text is trimmed, so input made only of spaces counts as empty and is rejected before
        // any request.
        String content = et_text.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            OtherUtils.showShortToastInAnyThread(act, "请输入您的宝贵意见");
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        params.addBodyParameter("content", content);
        // The contact is sent untrimmed and may be empty; only the content is required.
        params.addBodyParameter("contact", phone.getText().toString());
        params.addBodyParameter("anonymous",
                anonymous.isChecked() ? "true" : "false");
        // sayMode is fixed at "3" for every submission from this screen.
        params.addBodyParameter("sayMode", "3");

        HBXHttpClient.post(UrlConfig.customerSayUrl, params,
                new HBXHttpCommonCallback<String>() {

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                        super.onCancelled(cex);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                        // An error only closes the progress dialog; no message is shown and the
                        // typed text stays for another try.
                        super.onError(ex, isOnCallback);
                        CustomProgressDialog.dismissDialog(dialog);
                    }

                    @Override
                    public void onFinished() {

                        super.onFinished();
                    }

                    @Override
                    public void onStart() {

                        super.onStart();
                        dialog.show();

                    }

                    @Override
                    public void onSuccess(String result) {

                        super.onSuccess(result);
                        CustomProgressDialog.dismissDialog(dialog);

                        ResponseData mResponseData = JSON.parseObject(result,
                                ResponseData.class);

                        // Success is code "1"; a short toast is shown and the screen closes.
                        if ("1".equals(mResponseData.getCode())) {
                            OtherUtils.showShortToastInAnyThread(act,
                                    "保存成功");
                            finish();
                        } else if ("-1".equals(mResponseData.getCode())) {
                            intent = new Intent();
                            intent.setClass(context, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            // Any other code shows the server's msg and keeps the typed text.
                            OtherUtils.showShortToastInAnyThread(act,
                                    mResponseData.getMsg());

                        }


                    }

                }, true);

    }

}
