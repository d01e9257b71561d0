/*
 * Second step of account closing: the user requests an SMS code, types it in and submits. On
 * success the stored login is cleared and the password login screen opens. getCode and submit each
 * disable their own button before posting and re-enable it on error, on a rejected reply or on a
 * parse failure, so repeated taps do not send duplicate requests. Both requests carry the session
 * token and share the inherited progress dialog, which onStart shows only while the activity is
 * not finishing.
 */
package com.app.redshirt.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.R;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.activity.user.PasswordLoginActivity;
import com.app.redshirt.constant.SmsType;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.SharedPreferencesUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.utils.http.HBXHttpResponseWithObject;
import com.app.redshirt.utils.other.Timer;
import com.app.redshirt.views.CustomProgressDialog;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_destory_two)
public class DestoryAccountTwoActivity extends AuthorityBlackActivity {
    @ViewInject(R.id.verify_code)
    EditText verify_code;
    @ViewInject(R.id.tv_get_code)
    TextView tv_get_code;
    @ViewInject(R.id.urgent_confirm)
    Button urgent_confirm;
    @ViewInject(R.id.title)
    private TextView title;

    @Event({R.id.tv_get_code, R.id.back_left, R.id.urgent_confirm})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_left:
                finish();
                break;
            case R.id.tv_get_code:
                // Disabled before the request so the code button cannot be tapped again. On
                // success it stays disabled and is handed to the Timer.
                tv_get_code.setEnabled(false);
                getCode();
                break;
            case R.id.urgent_confirm:
                // Disabled here; submit re-enables it on an empty code or a failed reply.
                urgent_confirm.setEnabled(false);
                submit();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("账户注销");
    }

    public void getCode() {
        RequestParams params = new RequestParams(UrlConfig.sendMobileCodeUrl);
        // setConnectTimeout takes milliseconds, so 30 * 1000 gives a 30 second connect timeout.
        params.setConnectTimeout(30 * 1000);
        params.addBodyParameter("mobileSmsType", SmsType.cancelAccount);
        params.addBodyParameter("token", token);
        HBXHttpClient.post(UrlConfig.sendMobileCodeUrl,
                params, new HBXHttpCommonCallback<String>() {

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                        super.onCancelled(cex);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                        // This override skips super.onError and handles the failure itself: it
                        // gives the button back, closes the progress dialog and shows a toast.
                        tv_get_code.setEnabled(true);
                        CustomProgressDialog.dismissDialog(dialog);
                        OtherUtils.showShortToastInAnyThread(act,
                                R.string.prompt_server_error_dot);
                    }

                    @Override
                    public void onFinished() {

                        super.onFinished();
                    }

                    @Override
                    public void onStart() {

                        // Showing a dialog on a finishing activity can fail because its window is
                        // going away, so the show is guarded.
                        if (!act.isFinishing()) {
                            dialog.show();
                        }
                    }

                    @Override
                    public void onSuccess(String result) {

                        try {
                            CustomProgressDialog.dismissDialog(dialog);
                            HBXHttpResponseWithObject mHBXHttpResponseWithObject = JSON
                                    .parseObject(result,
                                            HBXHttpResponseWithObject.class);
                            // Send success here is code "1". Only then is tv_get_code, still
                            // disabled, passed to a Timer started with 60000 and 1000; this
                            // callback does not re-enable it.
                            if ("1".equals(mHBXHttpResponseWithObject.getCode())) {
                                new Timer(tv_get_code, 60000, 1000)
                                        .start();
                            } else {
                                // A rejected send shows the server's msg and lets the user request
                                // another code at once.
                                OtherUtils.showShortToastInAnyThread(act,
                                        mHBXHttpResponseWithObject.getMsg());
                                tv_get_code.setEnabled(true);
                            }
                        } catch (Exception e) {
                            CustomProgressDialog.dismissDialog(dialog);
                            tv_get_code.setEnabled(true);
                            Toast.makeText(act, R.string.prompt_server_error,
                                    Toast.LENGTH_LONG).show();
                        }


                    }

                }, true);
    }

    public void submit() {
        String code = verify_code.getText().toString().trim();
        // The code was trimmed, so an empty or all-space entry stops here without a request and
        // gives the button back.
        if (StringUtils.isEmpty(code)) {
            urgent_confirm.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(this, "请输入手机验证码");
            return;
        }
        RequestParams params = new RequestParams();
        // Same 30 second connect timeout as getCode.
        params.setConnectTimeout(30 * 1000);
        params.addBodyParameter("code", code);
        params.addBodyParameter("token", token);
        HBXHttpClient.post(UrlConfig.cancellationUrl, params,
                new HBXHttpCommonCallback<String>() {

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                        super.onCancelled(cex);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                        urgent_confirm.setEnabled(true);
                        CustomProgressDialog.dismissDialog(dialog);
                        OtherUtils.showShortToastInAnyThread(act,
                                R.string.prompt_server_error_dot);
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
                            HBXHttpResponseWithObject mHBXHttpResponseWithObject = JSON
                                    .parseObject(result,
                                            HBXHttpResponseWithObject.class);
                            // Cancellation success is code "1"; SharedPreferencesUtils.logout runs
                            // before the login screen is opened.
                            if ("1".equals(mHBXHttpResponseWithObject.getCode())) {
                                SharedPreferencesUtils.logout(context);
                                Intent tmpIntent = new Intent();
                                tmpIntent.setClass(context,
                                        PasswordLoginActivity.class);
                                // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing
                                // PasswordLoginActivity in the task; finish then removes this
                                // screen as well.
                                tmpIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(tmpIntent);
                                finish();
                            } else {
                                OtherUtils.showShortToastInAnyThread(act,
                                        mHBXHttpResponseWithObject.getMsg());
                                // A rejected code keeps the user on this screen with the button
                                // enabled so they can retry.
                                urgent_confirm.setEnabled(true);
                            }
                        } catch (Exception e) {
                            CustomProgressDialog.dismissDialog(dialog);
                            urgent_confirm.setEnabled(true);
                            Toast.makeText(act, R.string.prompt_server_error,
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                }, true);

    }
}
