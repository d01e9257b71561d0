/*
 * Resets the login password for the phone number passed in the "mobile" intent extra. The user
 * enters a verification code and the new password twice, and these are checked locally before
 * anything is sent. The request carries the MD5 digest of the password, the code and the mobile
 * number. A server code of "1" opens the password login screen and closes this one. The submit
 * button is disabled on each tap and re-enabled on validation failures, network errors, rejected
 * replies and parse errors, so only one request runs at a time.
 */
package com.app.redshirt.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.BlackStatusBarActivity;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.utils.http.HBXHttpResponseWithObject;
import com.app.redshirt.views.CustomProgressDialog;
import com.vivo.push.R;

import org.xutils.common.Callback;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_back_password)
public class BackPasswordActivity extends BlackStatusBarActivity {

    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.confirm_password)
    EditText confirm_password;
    @ViewInject(R.id.password)
    EditText password;
    @ViewInject(R.id.et_check_code)
    EditText et_check_code;
    @ViewInject(R.id.confirm_submit)
    TextView confirm_submit;
    String mobile;

    /**
     * Click handler for both back and submit; submit disables its button before validating, so a
     * fast second tap cannot start a parallel request.
     */
    @Event(value = {R.id.confirm_submit, R.id.back}, type = View.OnClickListener.class)
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm_submit:
                confirm_submit.setEnabled(false);
                submit();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here and sent unchanged in the reset request, so the caller must supply this
        // extra.
        mobile = getIntent().getStringExtra("mobile");
        title.setText("重置登录密码");
    }

    /**
     * Checks run in order: code present, password present, then password equal to its
     * confirmation. The first check that fails shows a toast, re-enables the button and returns
     * before any request is built. Both password fields are trimmed, so "abc " and "abc" count as
     * equal.
     */
    public void submit() {
        final String ps = password.getText().toString().trim();
        final String ps1 = confirm_password.getText().toString().trim();
        final String check_code = et_check_code.getText().toString().trim();
        if (StringUtils.isEmpty(check_code)) {
            OtherUtils.showShortToastInAnyThread(act, "请输入验证码");
            confirm_submit.setEnabled(true);
            return;
        }
        if (StringUtils.isEmpty(ps)) {
            OtherUtils.showShortToastInAnyThread(act, "请输入密码");
            confirm_submit.setEnabled(true);
            return;
        }
        if (!ps.equals(ps1)) {
            OtherUtils.showShortToastInAnyThread(act, "密码两次输入不一致");
            confirm_submit.setEnabled(true);
            return;
        }

        RequestParams params = new RequestParams(UrlConfig.modifyResetPasswordUrl);
        // The password goes out as its MD5 digest rather than as typed.
        params.addBodyParameter("password", MD5.md5(ps));
        params.addBodyParameter("code", check_code);
        params.addBodyParameter("mobile", mobile);
        HBXHttpClient.post(UrlConfig.modifyResetPasswordUrl, params,
                new HBXHttpCommonCallback<String>() {

                    @Override
                    public void onCancelled(Callback.CancelledException arg0) {
                        super.onCancelled(arg0);
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        // Network failure: dismisses the dialog that onStart showed and re-enables
                        // submit so the user can retry.
                        confirm_submit.setEnabled(true);
                        CustomProgressDialog.dismissDialog(dialog);
                        OtherUtils.showShortToastInAnyThread(act,
                                R.string.failed_get_data);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }

                    @Override
                    public void onStart() {
                        // The progress dialog is only shown while the activity is not finishing,
                        // because showing a window on a closing activity can fail.
                        if (!act.isFinishing()) {
                            dialog.show();
                        }
                    }

                    @Override
                    public void onSuccess(String arg0) {
                        try {
                            CustomProgressDialog.dismissDialog(dialog);
                            HBXHttpResponseWithObject s = JSON.parseObject(arg0, HBXHttpResponseWithObject.class);
                            // The server reports success with code string "1". Any other code
                            // shows the server's message and lets the user submit again.
                            if ("1".equals(s.getCode())) {
                                OtherUtils.showShortToastInAnyThread(act, "密码设置成功，请登录");
                                Intent intent = new Intent();
                                // Hands the login screen the extra "form" = "login". The finish()
                                // call then drops this screen from the back stack.
                                intent.putExtra("form", "login");
                                intent.setClass(context, PasswordLoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                OtherUtils.showShortToastInAnyThread(act, s.getMsg());
                                confirm_submit.setEnabled(true);
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or handling the reply ends here, with
                            // the same cleanup as an error plus a long format-error toast.
                            CustomProgressDialog.dismissDialog(dialog);
                            confirm_submit.setEnabled(true);
                            Toast.makeText(act, R.string.data_format_error,
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }, true);
    }

}
