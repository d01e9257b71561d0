/*
 * Adds a worker by confirming their phone number with an SMS code and then running identity
 * verification through the RPVerify SDK. Tapping "get code" runs getCode, which asks the server to
 * text a code and locks the button while the request and countdown run. Confirming runs getData,
 * which sends the phone, code and authType to obtain an RPBasicToken and a ticketId. requestRP
 * then starts verification, and when it ends getStatusCode asks the server for the result using
 * the ticketId and phone that getData stored in fields. A reply code of "-1" at any step sends the
 * user to LoginActivity.
 */
package com.app.redshirt.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.activity.user.LoginActivity;
import com.app.redshirt.constant.SmsType;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.utils.http.HBXHttpResponseWithObject;
import com.app.redshirt.utils.other.Timer;
import com.app.redshirt.views.CustomProgressDialog;
import com.vivo.push.R;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_add_worker)
public class AddWorkerActivity extends AuthorityBlackActivity {

    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.et_phone)
    EditText et_phone;//工人手机号
    @ViewInject(R.id.et_check_code)
    EditText et_check_code;//收到的验证码
    @ViewInject(R.id.tv_get_code)
    TextView tv_get_code;
    @ViewInject(R.id.confirm_submit)
    TextView confirm_submit;
    /**
     * Fixed at "3" and passed to both the token request and the result query. getData's parameter
     * of the same name shadows this field.
     */
    String authType = "3";

    /**
     * Validates the inputs locally first: an empty phone or empty code shows a toast and returns
     * before any request is made. The phone is trimmed, but the SMS code is sent as typed.
     */
    private void getData(String authType) {
        // Stored in the field, not a local, because getStatusCode later sends this same value.
        // Editing the box after confirming does not change what is queried.
        phone = et_phone.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            OtherUtils.showShortToastInAnyThread(this, "请输入手机号");
            return;
        }
        String check_code = et_check_code.getText().toString();
        if (StringUtils.isEmpty(check_code)) {
            OtherUtils.showShortToastInAnyThread(this,"请输入短信验证码");
            return;
        }
        RequestParams requestParams = new RequestParams(UrlConfig.getRPBasicTokenUrl);
        // Waits up to 30 seconds to connect. The same timeout is used for the other two requests
        // here.
        requestParams.setConnectTimeout(30000);
        requestParams.addBodyParameter("token", token);
        requestParams.addBodyParameter("authType", authType);
        requestParams.addBodyParameter("wkPhone", phone);
        requestParams.addBodyParameter("code", check_code);
        HBXHttpClient.post(UrlConfig.getRPBasicTokenUrl, requestParams, new HBXHttpCommonCallback<String>() {

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
                super.onCancelled(arg0);
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                super.onError(arg0, arg1);
                Toast.makeText(act, R.string.service_err, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String arg0) {
                super.onSuccess(arg0);
                try {
                    ResponseData responseData = JSON.parseObject(arg0, ResponseData.class);
                    String code = responseData.getCode();
                    // "1" means success. The data payload is a JSON string that is parsed again to
                    // read RPBasicToken and ticketId.
                    if ("1".equals(code)) {
                        JSONObject jsonObject = JSON.parseObject(responseData.getData());
                        String res = jsonObject.getString("RPBasicToken");
                        // ticketId must be stored before verification starts, because
                        // getStatusCode reads this field when the SDK finishes.
                        ticketId = jsonObject.getString("ticketId");
                        // A blank token stops the flow with a data-error toast, so verification
                        // never starts.
                        if (!StringUtils.isBlank(res))
                            requestRP(res);
                        else Toast.makeText(act, R.string.data_err, Toast.LENGTH_SHORT).show();
                    } else if ("-1".equals(code)) {
                        // "-1" opens the login screen, but this activity stays on the back stack.
                        intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        startActivity(intent);
                    } else//失败
                        Toast.makeText(act, responseData.getMsg(), Toast.LENGTH_SHORT).show();
                } catch (Exception exception) {
                    // Parse failures, such as a null data payload, end here with a generic
                    // data-error toast.
                    Toast.makeText(act, R.string.data_err, Toast.LENGTH_SHORT).show();
                }
            }
        }, false);
    }

    /**
     * Shared between getData, which writes them, and getStatusCode, which reads them. Both are
     * null until getData gets past validation.
     */
    String ticketId;
    String phone;

    @Event({R.id.back, R.id.tv_get_code, R.id.confirm_submit})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm_submit:
                getData(authType);//获取RPBasicToken和ticketId
                break;
            case R.id.tv_get_code:
                // Disables the button right away so repeated taps do not send several SMS
                // requests. getCode also disables it, so direct callers get the same lock.
                tv_get_code.setEnabled(false);
                getCode();
                break;
        }

    }

    /**
     * Queries the verification result for the stored ticketId. A blank type leaves authType out of
     * the request. Success finishes the activity, and failure reports the attempts left.
     */
    private void getStatusCode(String type) {
        RequestParams requestParams = new RequestParams(UrlConfig.getStatusCodeUrl);
        requestParams.setConnectTimeout(30000);
        requestParams.addBodyParameter("token", token);
        requestParams.addBodyParameter("ticketId", ticketId);
        if (!StringUtils.isBlank(type))
            requestParams.addBodyParameter("authType", type);
        requestParams.addBodyParameter("wkPhone", phone);
        HBXHttpClient.post(UrlConfig.getStatusCodeUrl, requestParams, new HBXHttpCommonCallback<String>() {

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
                super.onCancelled(arg0);
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                super.onError(arg0, arg1);
                Toast.makeText(act, R.string.service_err, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String arg0) {
                super.onSuccess(arg0);
                try {
                    ResponseData responseData = JSON.parseObject(arg0, ResponseData.class);
                    String code = responseData.getCode();
                    if ("1".equals(code)) {
                        JSONObject jsonObject = JSON.parseObject(responseData.getData());
                        String authenString = jsonObject.getString("authen");
                        // An empty or missing "authen" value counts as success, so the screen
                        // closes. Any non-empty value means verification failed.
                        if (StringUtils.isEmpty(authenString)) {
                            Toast.makeText(act, "认证成功！", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            String authNum = jsonObject.getString("authNum");
                            // A missing or non-numeric authNum throws here and is reported by the
                            // catch as a data error. For example, "2" gives "verification failed,
                            // you have 2 attempts left".
                            int i = Integer.parseInt(authNum);
                            // Zero attempts left means the account is locked from verification for
                            // 24 hours.
                            if (i == 0) {
                                Toast.makeText(act, "认证失败，您的账号已被锁定，24小时内无法再进行身份认证！", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(act, "认证失败，您还有" + authNum + "次认证机会！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if ("-1".equals(code)) {
                        intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                    }
                } catch (Exception exception) {
                    Toast.makeText(act, R.string.data_err, Toast.LENGTH_SHORT).show();
                }
            }
        }, false);
    }

    /**
     * 启动实人认证，结束后查询认证结果
     */
    private void requestRP(String RPBasicToken) {
        // onFinish ignores the result and its code and message, and always asks the server, so the
        // server's answer decides success.
        RPVerify.start(context, RPBasicToken, new RPEventListener() {
            @Override
            public void onFinish(RPResult auditResult, String code1, String
                    message) {
                getStatusCode(authType);
            }
        });
    }

    /**
     * 发送验证码
     */
    public void getCode() {
        // Disabled first and re-enabled on every failure path: empty input, a network error, a
        // reply that is neither "1" nor "-1", "-1", and parse errors.
        tv_get_code.setEnabled(false);
        // A local copy that shadows the phone field. Sending a code does not change the value that
        // getStatusCode later queries.
        final String phone = et_phone.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            tv_get_code.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(this, "请输入手机号");
            return;
        }
        RequestParams params = new RequestParams(UrlConfig.sendMobileCodeUrl);
        params.setConnectTimeout(30000);
        // The SMS type tells the server the code is for adding a worker, so the same type must be
        // valid when the code is checked in getData.
        params.addBodyParameter("mobileSmsType", SmsType.ADD_WORKER);//发送验证码
        params.addBodyParameter("mobile", phone);

        HBXHttpClient.post(UrlConfig.sendMobileCodeUrl, params,
                new HBXHttpCommonCallback<String>() {

                    @Override
                    public void onCancelled(Callback.CancelledException arg0) {
                        super.onCancelled(arg0);
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        // Does not call super. It dismisses the inherited progress dialog and
                        // unlocks the button so the user can retry.
                        tv_get_code.setEnabled(true);
                        CustomProgressDialog.dismissDialog(dialog);
                        OtherUtils.showShortToastInAnyThread(act, R.string.service_err);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }

                    @Override
                    public void onStart() {
                        // Skips showing the dialog while the activity is finishing, since a dialog
                        // shown on a closing window can throw.
                        if (!AddWorkerActivity.this.isFinishing())
                            dialog.show();
                    }

                    @Override
                    public void onSuccess(String arg0) {
                        try {
                            // Dismissed before parsing, so the dialog also closes when the reply
                            // is malformed.
                            CustomProgressDialog.dismissDialog(dialog);
                            HBXHttpResponseWithObject responseObject = JSON.parseObject(arg0, HBXHttpResponseWithObject.class);
                            String code = responseObject.getCode();
                            // On success the button stays disabled here and is handed to a Timer
                            // with 60000 ms in total and a 1000 ms step. This method does not
                            // re-enable the button on this path.
                            if ("1".equals(code)) {
                                //等待1分钟可以重新获取验证码
                                new Timer(tv_get_code, 60000, 1000).start();
                            } else if ("-1".equals(code)) {
                                tv_get_code.setEnabled(true);
                                intent = new Intent();
                                intent.setClass(context, LoginActivity.class);
                                startActivity(intent);
                            } else {
                                // Any other reply code shows the server message and unlocks the
                                // button for another try.
                                OtherUtils.showShortToastInAnyThread(act, responseObject.getMsg());
                                tv_get_code.setEnabled(true);
                            }

                        } catch (Exception e) {
                            // Dismissed again because the exception may come from parsing before
                            // the earlier dismiss takes effect, and the button is unlocked.
                            CustomProgressDialog.dismissDialog(dialog);
                            tv_get_code.setEnabled(true);
                            Toast.makeText(act, R.string.data_err, Toast.LENGTH_LONG).show();
                        }
                    }
                }, true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the title is set at creation. Nothing is requested until the user taps a button.
        title.setText("添加工人");

    }
}
