/*
 * Changes the login password after SMS verification. The code button requests a modifyPassword SMS
 * for the current token, and on success a Timer counts down on that button for 60 s in 1 s steps.
 * submit checks the code, the password and its confirmation, then posts the MD5 of the password
 * with the token and the code. Each button is disabled when tapped and re-enabled on each failure
 * path. A success or a "-1" result opens LoginActivity.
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
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.constant.SmsType;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.utils.http.HBXHttpResponseWithObject;
import com.app.redshirt.utils.other.Timer;
import com.app.redshirt.views.CustomProgressDialog;
import com.vivo.push.R;

import org.xutils.common.Callback;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activty_change_login_password)
public class UpdateLoginPasswordActivity extends AuthorityBlackActivity {

    @ViewInject(R.id.password)
    EditText password;

    @ViewInject(R.id.confirm_password)
    EditText confirm_password;

    @ViewInject(R.id.tv_get_code)
    TextView tv_get_code;
    @ViewInject(R.id.et_check_code)
    EditText et_check_code;

    @ViewInject(R.id.confirm_submit)
    TextView confirm_submit;

    @ViewInject(R.id.title)
    TextView title;

    /**
     * Buttons are disabled before their request starts, so repeated taps cannot send duplicate
     * requests while one is pending.
     */
    @Event({R.id.tv_get_code,R.id.confirm_submit,R.id.back_left})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.back_left:
                finish();
                break;

            case R.id.confirm_submit:
                confirm_submit.setEnabled(false);
                submit();
                break;

            case R.id.tv_get_code:
                tv_get_code.setEnabled(false);
                getCode();
                break;
    }
}

    /**
     * Requests an SMS code for changing the password, tied to the current token.
     */
    public void getCode(){
        RequestParams params = new RequestParams(UrlConfig.sendMobileCodeUrl);
        params.setConnectTimeout(30000);
        params.addBodyParameter("mobileSmsType", SmsType.modifyPassword);
        params.addBodyParameter("token", token);

        HBXHttpClient.post(UrlConfig.sendMobileCodeUrl, params, new HBXHttpCommonCallback<String>() {

            @Override
            public void onCancelled(Callback.CancelledException arg0)   {
                super.onCancelled(arg0);
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                tv_get_code.setEnabled(true);
                CustomProgressDialog.dismissDialog(dialog);
                OtherUtils.showShortToastInAnyThread(act, R.string.service_error);
            }


            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                if (!act.isFinishing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(String result) {
                try {
                    CustomProgressDialog.dismissDialog(dialog);
                    HBXHttpResponseWithObject r = JSON.parseObject(result, HBXHttpResponseWithObject.class);
                    if ("1".equals(r.getCode())) {
                        // On success the button is not re-enabled here; it is handed to a Timer of
                        // 60000 ms with 1000 ms ticks.
                        new Timer(tv_get_code,60000,1000).start();

                    } else  if("-1".equals(r.getCode())){
                        tv_get_code.setEnabled(true);
                        intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        startActivity(intent);
                    } else{
                        OtherUtils.showShortToastInAnyThread(act, r.getMsg());
                        tv_get_code.setEnabled(true);

                    }
                } catch (Exception e) {
                    // A parse failure restores the button and closes the dialog so the user can
                    // retry.
                    CustomProgressDialog.dismissDialog(dialog);
                    tv_get_code.setEnabled(true);
                    Toast.makeText(act, R.string.json_error, Toast.LENGTH_LONG).show();
                }
            }

        }, true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title.setText("修改登录密码");

    }


    /**
     * Checks the code, then the password, then that it equals the confirmation, re-enabling the
     * submit button on each failure. Both passwords are trimmed before comparing, so "abc " and
     * "abc" count as equal, and an empty confirmation fails the match check.
     */
    public void submit() {

        String pwd = password.getText().toString().trim();
        String confirm_pwd = confirm_password.getText().toString().trim();
        String code = et_check_code.getText().toString().trim();
        if(StringUtils.isEmpty(code)){
            OtherUtils.showShortToastInAnyThread(act, "请输入验证码");
            confirm_submit.setEnabled(true);
            return;
        }
        if(StringUtils.isEmpty(pwd)){
            OtherUtils.showShortToastInAnyThread(act, "请输入密码");
            confirm_submit.setEnabled(true);
            return;
        }

        if (!pwd.equals(confirm_pwd)) {
            OtherUtils.showShortToastInAnyThread(act, "密码两次输入不一致");
            confirm_submit.setEnabled(true);
            return;
        }


        RequestParams params = new RequestParams(UrlConfig.modifyPasswordUrl);
        params.setConnectTimeout(30000);
        // Only the MD5 hex of the trimmed password goes into the request, never the typed text.
        params.addBodyParameter("password", MD5.md5(pwd));
        params.addBodyParameter("token", token);
        params.addBodyParameter("code", code);

        HBXHttpClient.post(UrlConfig.modifyPasswordUrl, params, new HBXHttpCommonCallback<String>() {

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
                super.onCancelled(arg0);
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                confirm_submit.setEnabled(true);
                CustomProgressDialog.dismissDialog(dialog);
                OtherUtils.showShortToastInAnyThread(act, R.string.service_error);
            }


            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                if (!act.isFinishing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(String result) {
                try {
                    CustomProgressDialog.dismissDialog(dialog);
                    HBXHttpResponseWithObject r = JSON.parseObject(result, HBXHttpResponseWithObject.class);
                    if ("1".equals(r.getCode())) {
                        // After a successful change this activity finishes once login is launched,
                        // unlike the "-1" branch below, which leaves it on the back stack.
                        OtherUtils.showShortToastInAnyThread(act, "密码修改成功，请重新登录");

                        Intent intent = new Intent();
                        intent.putExtra("form","login");
                        intent.setClass(context, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else  if("-1".equals(r.getCode())){
                        confirm_submit.setEnabled(true);
                        intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        startActivity(intent);
                    } else{
                        OtherUtils.showShortToastInAnyThread(act, r.getMsg());
                        confirm_submit.setEnabled(true);
                    }
                } catch (Exception e) {
                    // Any exception in parsing or handling restores the submit button and shows
                    // the JSON error toast.
                    CustomProgressDialog.dismissDialog(dialog);
                    confirm_submit.setEnabled(true);
                    Toast.makeText(act, R.string.json_error, Toast.LENGTH_LONG).show();
                }
            }

        }, true);
    }
}
