/*
 * Logs a user in with a phone number and an SMS code. sendCode checks the number, asks the server
 * to text a login code, and starts a countdown on the get-code button once the server accepts.
 * login checks the number, the code and the agreement box, sends them with device info, and passes
 * the returned data to PasswordLoginActivity.enterApp. Both requests go through post, which shows
 * the shared dialog, hands a code "1" answer to an Answer and toasts the server's message for any
 * other code. Other taps open password login, registration or the common-questions page.
 */
package com.app.redshirt.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.R;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.BlackStatusBarActivity;
import com.app.redshirt.activity.study.ExamActivity;
import com.app.redshirt.constant.SmsType;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.utils.other.Timer;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The default login, with no password: the phone number and the code the server sends to it by
 * SMS. The password login, registration and the common questions are a tap away.
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BlackStatusBarActivity {
    @ViewInject(R.id.et_phone)
    EditText et_phone;
    @ViewInject(R.id.et_check_code)
    EditText et_check_code;
    @ViewInject(R.id.tv_get_code)
    TextView tv_get_code;
    @ViewInject(R.id.tv_login_1)
    TextView tv_login_1;
    @ViewInject(R.id.radio)
    CheckBox radio;

    /**
     * Every tappable view shares this handler; each navigation case puts a fresh Intent in the
     * inherited intent field, so no extras from an earlier tap carry over.
     */
    @Event(value = {R.id.tv_get_code, R.id.tv_login_1, R.id.tv_pass_login, R.id.ll_login_to_register1, R.id.tv_question_login1})
    private void getEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                sendCode();
                break;
            case R.id.tv_login_1:
                login();
                break;
            case R.id.tv_pass_login:
                intent = new Intent();
                intent.setClass(context, PasswordLoginActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_login_to_register1:
                intent = new Intent();
                intent.setClass(context, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_question_login1:
                intent = new Intent();
                intent.setClass(context, ExamActivity.class);
                intent.putExtra("web_url", UrlConfig.siteBaseUrl + "app/h5/problem");
                intent.putExtra("title", "常见问题");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void sendCode() {
        String mobile = et_phone.getText().toString().trim();
        // Validation runs before any request, so an invalid number shows a toast and sends
        // nothing.
        if (!StringUtils.isMobile(mobile)) {
            OtherUtils.showShortToast(this, "请输入正确的手机号");
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("mobileSmsType", SmsType.LOGIN);
        post(UrlConfig.sendMobileCodeUrl, params, new Answer() {
            @Override
            public void accepted(ResponseData responseData) {
                // The countdown starts only on an accepted answer; it gets the button, a 60000 ms
                // span and a 1000 ms step, which is 60 ticks of one second.
                new Timer(tv_get_code, 60000, 1000).start();
            }
        });
    }

    private void login() {
        String mobile = et_phone.getText().toString().trim();
        String code = et_check_code.getText().toString().trim();
        // The checks run in order: number, then code, then the agreement box. The first failure
        // toasts and returns before the button is touched.
        if (!StringUtils.isMobile(mobile)) {
            OtherUtils.showShortToast(this, "请输入正确的手机号");
            return;
        }
        if (StringUtils.isEmpty(code)) {
            OtherUtils.showShortToast(this, "请输入验证码");
            return;
        }
        if (!radio.isChecked()) {
            OtherUtils.showShortToast(this, "请先阅读入驻协议及隐私政策");
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("code", code);
        params.addBodyParameter("loginType", "mobile_code");
        params.addBodyParameter("lnLogintype", "3");
        params.addBodyParameter("phoneInfo", PasswordLoginActivity.phoneInfo(context));
        // The button stays disabled while the request runs, so a second tap cannot send a second
        // login; onFinished enables it again.
        tv_login_1.setEnabled(false);
        post(UrlConfig.appLoginUrl, params, new Answer() {
            @Override
            public void accepted(ResponseData responseData) {
                // The data field goes on unparsed, as JSON text, to the static helper that
                // PasswordLoginActivity owns.
                PasswordLoginActivity.enterApp(act, responseData.getData());
            }
        });
    }

    /** What to do with an answer whose code is "1"; any other code shows the server's message. */
    private interface Answer {
        void accepted(ResponseData responseData);
    }

    private void post(String url, RequestParams params, final Answer answer) {
        HBXHttpClient.post(url, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onStart() {
                // The dialog is shown only while the activity is not finishing, because showing a
                // window for a closing activity can fail.
                if (!isFinishing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(String result) {
                ResponseData responseData = JSON.parseObject(result, ResponseData.class);
                // The code is compared as a string, so a missing code, like any code but "1",
                // falls to the toast branch.
                if ("1".equals(responseData.getCode())) {
                    answer.accepted(responseData);
                } else {
                    OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                OtherUtils.showShortToastInAnyThread(act, R.string.request_error);
            }

            @Override
            public void onFinished() {
                // This runs after success and error alike, so the button and the dialog are
                // restored either way; for sendCode the button was never disabled, and enabling it
                // again changes nothing.
                tv_login_1.setEnabled(true);
                dialog.dismiss();
            }
        }, true);
    }
}
