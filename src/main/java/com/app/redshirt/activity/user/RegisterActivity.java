/*
 * Runs the sign-up screen. The user asks for an SMS code, which needs the typed image code, then
 * submits phone, codes and password to create an account. The xUtils annotations inject the views
 * and route clicks to getEvent; onCreate sets the title, builds the dialog and calls initView,
 * which sets up the agreement links and loads the first image code. getCode and register each
 * disable their button before posting and re-enable it on errors and failed replies. A successful
 * getCode hands its button to Timer, and a successful register saves the user and moves on to
 * RegisterTwoActivity.
 */
package com.app.redshirt.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.BlackStatusBarActivity;
import com.app.redshirt.activity.common.WebBaseActivity;
import com.app.redshirt.constant.SmsType;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.user.PhoneInfo;
import com.app.redshirt.model.user.UserInfo;
import com.app.redshirt.utils.DateUtils;
import com.app.redshirt.utils.ImageUtils;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.SharedPreferencesUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.utils.http.HBXHttpResponseWithObject;
import com.app.redshirt.utils.other.Timer;
import com.app.redshirt.utils.other.Toolkit;
import com.app.redshirt.views.CustomProgressDialog;
import com.vivo.push.R;

import org.xutils.common.Callback;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(2131493154)
public class RegisterActivity extends BlackStatusBarActivity {
    /**
     * The agreement checkbox; register stops while it is unticked.
     */
    @ViewInject(R.id.cb_checked)
    private CheckBox cb_checked;
    @ViewInject(R.id.cb_text)
    private TextView cb_text;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.et_password)
    private EditText et_password;
    @ViewInject(R.id.et_password_confirm)
    private EditText et_password_confirm;
    @ViewInject(R.id.et_check_code)
    private EditText et_check_code;
    /**
     * The invite code is optional; register sends it even when it is empty.
     */
    @ViewInject(R.id.et_invitation_code)
    private EditText et_invitation_code;
    @ViewInject(R.id.tv_register_1)
    private TextView tv_register_1;
    @ViewInject(R.id.tv_get_code)
    private TextView tv_get_code;

    /**
     * Tapping this image loads a new image code into it.
     */
    @ViewInject(R.id.code_img)
    ImageView code_img;

    /**
     * The text the user reads from code_img. getCode requires it to be non-empty.
     */
    @ViewInject(R.id.image_code)
    EditText image_code;
    /**
     * xUtils binds these four view ids to this method. Any id added to the switch must also be
     * added here, or its clicks never arrive.
     */
    @Event(type = View.OnClickListener.class,
            value = {R.id.tv_register_1, R.id.back_left, R.id.tv_get_code,R.id.code_img})
    private void getEvent(View view) {
        switch (view.getId()) {
            //获取验证码
            case R.id.tv_get_code:
                // Every failure path in getCode re-enables the button.
                tv_get_code.setEnabled(false);
                getCode();
                break;
            case R.id.tv_register_1:
                tv_register_1.setEnabled(false);
                register();
                break;
            case R.id.back_left:
                finish();
                break;
            case R.id.code_img:
                // The timestamp in the query makes each tap request a different URL for the image.
                String url = UrlConfig.apiBaseUrl.concat("data/verify?"+ DateUtils.getTimestampByTime());
                ImageUtils.withUrlInfoImage(context,url,code_img);
                break;
            default:
                break;
        }}

    public  void getCode(){
        // The phone is checked before the image code; neither is checked for format, only for
        // being empty.
        String mobile = et_phone.getText().toString().trim();
        if (StringUtils.isEmpty(mobile)) {
            tv_get_code.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(this, "请输入手机号");
            return;
        }
        String verifyCode=image_code.getText().toString().trim();
        if(StringUtils.isEmpty(verifyCode)){
            tv_get_code.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(this, "请输入图形码");
            return;
        }
        RequestParams params = new RequestParams(UrlConfig.sendMobileCodeUrl);
        // 1000 * 30 ms gives a 30-second connect timeout.
        params.setConnectTimeout(1000 * 30);
        // SmsType.registerType marks the requested code as a registration code.
        params.addBodyParameter("mobileSmsType", SmsType.registerType);
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("verifyCode", verifyCode);

        HBXHttpClient.post(UrlConfig.sendMobileCodeUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException ex) {
                super.onCancelled(ex);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tv_get_code.setEnabled(true);
                CustomProgressDialog.dismissDialog(dialog);
                OtherUtils.showShortToastInAnyThread(act, 2131820821);
            }

            @Override
            public void onFinished() {
                super.onFinished();

            }

            @Override
            public void onStart() {
                // The dialog is skipped when the activity is finishing, because showing it then
                // can throw.
                if (!act.isFinishing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(String result) {
                try {
                    CustomProgressDialog.dismissDialog(dialog);
                    HBXHttpResponseWithObject  responseData =
                            JSON.parseObject(result, HBXHttpResponseWithObject.class);
                    if ("1".equals(responseData.getCode())) {
                        // Timer gets the button, 60000 and 1000. This path does not re-enable the
                        // button.
                        new Timer(tv_get_code, 60000, 1000).start();
                    } else {
                        // On failure the button comes back, but the image code is not reloaded,
                        // unlike after a register reply.
                        OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                        tv_get_code.setEnabled(true);
                    }
                } catch (Exception e) {
                    // The dialog is dismissed again in case parsing threw before the dismiss in
                    // the try block completed.
                    CustomProgressDialog.dismissDialog(dialog);
                    tv_get_code.setEnabled(true);
                    Toast.makeText(act, 2131820820, Toast.LENGTH_LONG).show();
                }
            }
        }, true);
    }

    public void initView() {
        //设置协议文字
        SpannableString spannableString = new SpannableString("《蓝星师傅入驻协议》");
        SpannableString spannableString1 = new SpannableString("《隐私政策》");

        // The service-agreement link. Both spans cover their whole string and draw in blue with no
        // underline, because super is not called.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setClass(act, WebBaseActivity.class);
                intent.putExtra("web_url", UrlConfig.siteBaseUrl.concat("/app/service"));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.BLUE);
            }
        },0,spannableString.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // The privacy-policy link opens the web page in WebBaseActivity, as the agreement link
        // does.
        spannableString1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setClass(act, WebBaseActivity.class);
                intent.putExtra("web_url", UrlConfig.siteBaseUrl.concat("/app/privacy"));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.BLUE);
            }
        },0,spannableString1.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Builds "read and agree" + agreement + "," + privacy policy; LinkMovementMethod makes the
        // spans tappable.
        cb_text.setText("阅读并同意");
        cb_text.append(spannableString);
        cb_text.append(",");
        cb_text.append(spannableString1);
        cb_text.setMovementMethod(LinkMovementMethod.getInstance());
        // Loads the first image code, with the same timestamped URL that a tap on code_img uses.
        String url = UrlConfig.apiBaseUrl.concat("data/verify?"+ DateUtils.getTimestampByTime());
        ImageUtils.withUrlInfoImage(context,url,code_img);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // title is used right after super.onCreate, so the @ViewInject fields must already be
        // filled at this point.
        title.setText("师傅入驻");
        // The dialog is created before initView and before any request that shows it.
        dialog = CustomProgressDialog.getProgressDialog(context, "请稍后...");
        initView();
    }

    /**
     * Checks run in this order: phone, SMS code, password, matching confirmation, agreement. Only the phone
     * number is trimmed. The password and codes are sent as typed, and the invite code may be
     * empty.
     */
    public void register() {
        String mobile = et_phone.getText().toString().trim();
        String password = et_password.getText().toString();
        String passwordConfirm= et_password_confirm.getText().toString();
        String inviteCode=et_invitation_code.getText().toString();
        String mobileCode=et_check_code.getText().toString();
        if (StringUtils.isEmpty(mobile)) {
            tv_register_1.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(this, "请输入手机号");
            return;
        }
        if(StringUtils.isEmpty(mobileCode)){
            tv_register_1.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(this, "请输入验证码");
            return;
        }
        if (StringUtils.isEmpty(password)) {
            tv_register_1.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(this, "请输入密码");
            return;
        }
        if(!password.equals(passwordConfirm)){
            tv_register_1.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(this, "确认密码错误");
            return;
        }
        if (!cb_checked.isChecked()) {
            tv_register_1.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(this, "请阅读并同意协议");
            return;
        }

        // The telephony call comes before the push device id, in the same order as
        // PasswordLoginActivity.phoneInfo; this payload matches that method field for field.
        Toolkit.getTelephonyInfo(context);
        String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();

        PhoneInfo phoneInfo = new PhoneInfo();
        phoneInfo.setCid(deviceId);
        phoneInfo.setPiAppVersion(OtherUtils.getVersionName(context));
        phoneInfo.setPiCarrieroperator(Toolkit.getProvidersName(context));
        phoneInfo.setPiNetworkStandard(Toolkit.TelephonyManagerInfo.NetworkType + "");
        phoneInfo.setPiOsDisplay(Toolkit.getOsDisplay());
        phoneInfo.setPiPhoneModel(Toolkit.getPhoneType());
        phoneInfo.setPiVersionRelease(Toolkit.getVersion());
        phoneInfo.setPiShopId("");
        phoneInfo.setPiIsLogin("1");

        RequestParams params = new RequestParams(UrlConfig.appRegisterUrl);
        // 30-second connect timeout, as in getCode.
        params.setConnectTimeout(1000 * 30);
        // serviceSet "0" and spPhonelogin "1" are fixed for every registration.
        params.addBodyParameter("serviceSet", "0");
        params.addBodyParameter("mobile",mobile);
        params.addBodyParameter("code", mobileCode);
        // Only the MD5 of the password is sent, never the plain text.
        params.addBodyParameter("password", MD5.md5(password));
        params.addBodyParameter("spPhonelogin", "1");
        params.addBodyParameter("inviteCode", inviteCode);
        params.addBodyParameter("phoneInfo", JSON.toJSONString(phoneInfo));

        HBXHttpClient.post(UrlConfig.appRegisterUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException ex) {
                super.onCancelled(ex);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tv_register_1.setEnabled(true);
                CustomProgressDialog.dismissDialog(dialog);
                OtherUtils.showShortToastInAnyThread(act, 2131820821);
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
                    // The button is re-enabled as soon as a reply arrives, before it is parsed.
                    tv_register_1.setEnabled(true);
                    ResponseData responseData = JSON.parseObject(result, ResponseData.class);
                    // A new image code is loaded after each reply that parses, success or failure.
                    String url = UrlConfig.apiBaseUrl.concat("data/verify?"+ DateUtils.getTimestampByTime());
                    ImageUtils.withUrlInfoImage(context,url,code_img);
                    if ("1".equals(responseData.getCode())) {
                        // Saves the user the way enterApp does, then always opens
                        // RegisterTwoActivity, without the "home" flag, and finishes this screen.
                        UserInfo userInfo = JSON.parseObject(responseData.getData(), UserInfo.class);
                        SharedPreferencesUtils.saveShopInfoToLocal(context, userInfo);
                        intent = new Intent();
                        intent.setClass(context, RegisterTwoActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // On failure the user stays on the form with a new image code.
                        OtherUtils.showShortToastInAnyThread(act, responseData.getMsg());
                    }
                } catch (Exception e) {
                    CustomProgressDialog.dismissDialog(dialog);
                    tv_register_1.setEnabled(true);
                    // The toast uses a fixed resource id with LENGTH_LONG.
                    Toast.makeText(act, 2131820820, Toast.LENGTH_LONG).show();
                }
            }
        }, true);
    }

}
