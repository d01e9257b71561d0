/*
 * Runs a username-and-password sign-in screen that checks the input, posts the login and sends the
 * user on to the next screen. onCreate binds the views, routes their clicks to onClick and builds
 * the agreement line with two tappable links. Tapping the login button disables it and calls
 * login, which checks the input locally and then posts the name, the MD5 of the password and the
 * JSON from phoneInfo. Each early return, and each error or success callback, re-enables the
 * button; onCancelled does not. A reply with code "1" hands its data to enterApp, which saves the
 * user and picks the next screen.
 */
package com.app.redshirt.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.BlackStatusBarActivity;
import com.app.redshirt.activity.common.MainTabActivity;
import com.app.redshirt.activity.common.WebBaseActivity;
import com.app.redshirt.activity.study.ExamActivity;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.user.PhoneInfo;
import com.app.redshirt.model.user.UserInfo;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.SharedPreferencesUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.utils.other.Toolkit;
import com.app.redshirt.views.CustomProgressDialog;
import com.vivo.push.R;

import org.xutils.common.Callback;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;

public class PasswordLoginActivity extends BlackStatusBarActivity implements View.OnClickListener {
    EditText et_username, et_password;
    LinearLayout go_register;
    /**
     * tv_login_2 is the login button. It is disabled on tap, and every outcome of login() has to
     * re-enable it or the screen stays stuck.
     */
    TextView tv_login_2,tv_question,forget_pass,tv_phone_login,agreement;
    /**
     * The agreement checkbox, which login() requires to be checked.
     */
    private CheckBox radio ;

    /**
     * The device facts sent with a login, as JSON.
     */
    static String phoneInfo(Context context) {
        // Called before Toolkit.TelephonyManagerInfo.NetworkType is read below; keep that order.
        Toolkit.getTelephonyInfo(context);
        String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
        PhoneInfo phoneInfo = new PhoneInfo();
        phoneInfo.setCid(deviceId);
        phoneInfo.setPiAppVersion(OtherUtils.getVersionName(context));
        phoneInfo.setPiCarrieroperator(Toolkit.getProvidersName(context));
        // Concatenating with "" turns NetworkType into a string, whatever its type.
        phoneInfo.setPiNetworkStandard(Toolkit.TelephonyManagerInfo.NetworkType + "");
        phoneInfo.setPiOsDisplay(Toolkit.getOsDisplay());
        phoneInfo.setPiPhoneModel(Toolkit.getPhoneType());
        phoneInfo.setPiVersionRelease(Toolkit.getVersion());
        // For this payload the shop id is always empty and the login flag is always "1".
        phoneInfo.setPiShopId("");
        phoneInfo.setPiIsLogin("1");
        return JSON.toJSONString(phoneInfo);
    }

    /**
     * Stores the logged-in user (the login answer's data) and enters the app.
     */
    static void enterApp(Activity activity, String data) {
        UserInfo userInfo = JSON.parseObject(data, UserInfo.class);
        SharedPreferencesUtils.saveShopInfoToLocal(activity, userInfo);
        // Only a ssServset of exactly "6" leads to the main tabs. Any other value, null included,
        // opens RegisterTwoActivity with flag "home".
        if(!"6".equals(userInfo.getSsServset())){
            Intent intent = new Intent();
            intent.setClass(activity,RegisterTwoActivity.class);
            intent.putExtra("flag","home");
            // This branch does not finish the activity, so it stays on the back stack; only the
            // main-tab branch finishes it.
            activity.startActivity(intent);
        }else{
            Intent intent = new Intent();
            intent.setClass(activity,MainTabActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Does not finish this screen, so pressing back from registration returns here.
     */
    public void goRegister() {
        Intent intent = new Intent();
        intent.setClass(context,RegisterActivity.class);
        startActivity(intent);
    }

    public void login() {
        // peekDecorView can return null before the window has a decor view; the check guards that
        // case.
        View view = getWindow().peekDecorView();//获得顶层view
        if (view != null) {
            InputMethodManager inputmanger = null;
            // The keyboard is hidden only on API 23 and above; on older versions it stays open.
            if (Build.VERSION.SDK_INT >= 23) {
                inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }

        // The network is checked first, so when offline no request is built and the dialog never
        // shows.
        if (!isNetworkConnected(this)) {
            tv_login_2.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(this, 2131820592);
            return;
        }

        // Only the username is trimmed. The password keeps any spaces and is hashed exactly as
        // typed.
        String username = et_username.getText().toString().trim();
        String password = et_password.getText().toString();

        if (StringUtils.isEmpty(username)) {
            tv_login_2.setEnabled(true);
            OtherUtils.showShortToast(this, "请输入手机号或用户名");
            return;
        }

        if (StringUtils.isEmpty(password)) {
            tv_login_2.setEnabled(true);
            OtherUtils.showShortToast(this, "请输入密码");
            return;
        }

        // Even with valid fields, nothing is sent until the agreement box is ticked.
        if (!radio.isChecked()){
            tv_login_2.setEnabled(true);
            OtherUtils.showShortToast(this, "请先阅读入驻协议及隐私政策");
            return;
        }


        RequestParams params = new RequestParams(UrlConfig.appLoginUrl);
        params.addBodyParameter("spUsername", username);
        // Only MD5.md5 of the typed password goes in the body, never the plain text.
        params.addBodyParameter("spPassword", MD5.md5(password));
        params.addBodyParameter("loginType", "account_password");
        // Both type fields are fixed values for this account-password path.
        params.addBodyParameter("lnLogintype", "3");
        params.addBodyParameter("phoneInfo", phoneInfo(context));

        HBXHttpClient.post(UrlConfig.appLoginUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException ex) {
                super.onCancelled(ex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The dialog is dismissed here because onSuccess, which also dismisses it, is not
                // called on error.
                tv_login_2.setEnabled(true);
                CustomProgressDialog.dismissDialog(dialog);
                OtherUtils.showShortToastInAnyThread(act, 2131820821);
            }

            @Override
            public void onFinished() {
                super.onFinished();

            }

            @Override
            public void onStart() {
                // The dialog is shown only while the activity is not finishing, because showing a
                // dialog on a finishing activity can throw.
                if (!isFinishing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // The dialog is dismissed before parsing, so it is already closed if the catch
                    // branch runs.
                    CustomProgressDialog.dismissDialog(dialog);
                    ResponseData responseData = JSON.parseObject(result, ResponseData.class);
                    // The code is compared as the string "1"; any other code, or null, shows the
                    // server's msg.
                    if ("1".equals(responseData.getCode())) {
                        enterApp(act, responseData.getData());
                        // enterApp may already have finished the activity, but the button is
                        // re-enabled anyway.
                        tv_login_2.setEnabled(true);
                    } else {
                        OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                        tv_login_2.setEnabled(true);
                    }
                } catch (Exception e) {
                    tv_login_2.setEnabled(true);
                    // Covers an unparseable reply and any exception thrown inside enterApp.
                    Toast.makeText(act, 2131820820, Toast.LENGTH_LONG).show();
                }
            }
        }, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493126);
        // The dialog is created here, before any login, and login's callbacks show and dismiss
        // this instance.
        dialog = CustomProgressDialog.getProgressDialog(this, "正在登录...");
        et_username = (EditText) findViewById(R.id.et_username);
        et_password = (EditText) findViewById(R.id.et_password);
        go_register = (LinearLayout) findViewById(R.id.go_register);
        tv_login_2 = (TextView) findViewById(R.id.tv_login_2);
        tv_question = (TextView) findViewById(R.id.tv_question);
        forget_pass = (TextView) findViewById(R.id.forget_pass);
        tv_phone_login = (TextView) findViewById(R.id.tv_phone_login);
        agreement = (TextView) findViewById(R.id.agreement);
        radio = (CheckBox) findViewById(R.id.radio);
        // agreement and radio get no click listener; the links use their spans, and the box is
        // only read through isChecked.
        go_register.setOnClickListener(this);
        tv_login_2.setOnClickListener(this);
        tv_question.setOnClickListener(this);
        forget_pass.setOnClickListener(this);
        tv_phone_login.setOnClickListener(this);
        // 设置协议

        SpannableString spannableString = new SpannableString("入驻协议");
        SpannableString spannableString1 = new SpannableString("隐私政策");

        // The privacy-policy link. Each span covers its whole string, from 0 to length().
        spannableString1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setClass(act, WebBaseActivity.class);
                // siteBaseUrl ends with "/", so this path starting with "/" gives "//", which the
                // site reads as one "/".
                intent.putExtra("web_url", UrlConfig.siteBaseUrl.concat("/app/privacy"));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // This overrides the method without calling super, so the link is drawn blue with
                // no underline.
                ds.setColor(Color.BLUE);
            }
        },0,spannableString1.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setClass(act, WebBaseActivity.class);
                // The service-agreement link, built the same way as the privacy link.
                intent.putExtra("web_url", UrlConfig.siteBaseUrl.concat("/app/service"));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.BLUE);
            }
        },0,spannableString.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // setText comes first and the appends follow, giving "read and tick" + agreement + "and" +
        // privacy policy.
        agreement.setText("请阅读并勾选");
        agreement.append(spannableString);
        agreement.append("及");
        agreement.append(spannableString1);
        // Without LinkMovementMethod the ClickableSpans would not get taps.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回免费登录
            case R.id.tv_phone_login:
                // intent is an inherited field that each case reuses.
                intent = new Intent();
                intent.setClass(act, LoginActivity.class);
                startActivity(intent);
                break;
            // 跳转到常见问题界面
            case R.id.tv_question:
                intent = new Intent();
                intent.setClass(context, ExamActivity.class);
                // This builds the URL with +, not concat, but the result is the same path joined
                // to siteBaseUrl.
                intent.putExtra("web_url", UrlConfig.siteBaseUrl + "/app/h5/problem");
                intent.putExtra("title", "常见问题");
                startActivity(intent);
                break;
            // 登录
            case R.id.tv_login_2:
                // The button is disabled before the call to block double taps; login and its
                // callbacks re-enable it.
                tv_login_2.setEnabled(false);
                login();
                break;
            // 注册
            case R.id.go_register:
                goRegister();
                break;
            // 忘记密码
            case  R.id.forget_pass:
                // Opens VerifyIdentityActivity without finishing this screen.
                intent = new Intent();
                intent.setClass(act, VerifyIdentityActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
