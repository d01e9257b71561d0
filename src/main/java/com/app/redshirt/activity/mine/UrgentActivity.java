/*
 * Lets the user set an emergency-contact phone number that is confirmed by an SMS code. getCode
 * posts the entered number to the SMS-code endpoint and, on success, hands the get-code button to
 * a Timer; clickConfirm posts the number, the typed code and the session token to the
 * urgent-contact endpoint and closes the screen when the reply code is "1". Both requests share
 * the inherited progress dialog and read the reply the same way: "-1" opens LoginActivity and any
 * other code shows the server message. The confirm button is disabled on tap and re-enabled on
 * validation failure, network error, parse failure and any non-success reply.
 */
package com.app.redshirt.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.activity.user.LoginActivity;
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

public class UrgentActivity extends AuthorityBlackActivity implements View.OnClickListener
{
    ImageView back_left;
    private TextView title;
    private EditText phoneNo,code;
    private Button confirm,havecode;
    /**
     * Set to this in onCreate so the anonymous callbacks can build the LoginActivity intent
     * without naming the outer class.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.urgent_layout);
        title=(TextView)findViewById(R.id.title);
        back_left=(ImageView)findViewById(R.id.back_left);
        title.setText("紧急联系人");
        // One dialog instance is created up front; every request's onStart shows it and
        // onSuccess/onError dismiss it.
        dialog=CustomProgressDialog.getProgressDialog(act,"请稍后...");
        phoneNo=(EditText)findViewById(R.id.urgent_phone);
        code=(EditText)findViewById(R.id.et_check_code);
        confirm=findViewById(R.id.confirm);
        havecode=findViewById(R.id.havecode);
        context=this;
        confirm.setOnClickListener(this);
        havecode.setOnClickListener(this);
        back_left.setOnClickListener(this);
    }
    /**
     * Runs after onClick has already disabled confirm, so each path that does not finish the
     * activity must turn it back on, or the user cannot submit again.
     */
    private void clickConfirm(){
        String card=phoneNo.getText().toString().trim();
        // Unlike the phone number, the code text is not trimmed, so a code of only spaces passes
        // the empty check.
        String realname1=code.getText().toString();
        if(StringUtils.isEmpty(card))
        {
            confirm.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(this,"请输入手机号");
        }else if(StringUtils.isEmpty(realname1))
        {
            confirm.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(this,"请输入验证码");
        }
        else
        {
            RequestParams params=new RequestParams(UrlConfig.urgentContactUrl);
            params.addBodyParameter("token", token);
            params.addBodyParameter("mobile", card);
            params.addBodyParameter("code",realname1);
            HBXHttpClient.post(UrlConfig.urgentContactUrl,params, new HBXHttpCommonCallback<String>()
            {
                @Override
                public void onCancelled(Callback.CancelledException cex)
                {
                    super.onCancelled(cex);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    CustomProgressDialog.dismissDialog(dialog);
                    havecode.setEnabled(true);
                    confirm.setEnabled(true);
                    OtherUtils.showShortToastInAnyThread(act,R.string.server_error);
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                }

                @Override
                public void onStart()
                {
                    // Skips showing the dialog when the activity is already closing, so it is not
                    // attached to a window that is going away.
                    if (!isFinishing()) {
                        dialog.show();
                    }
                }

                @Override
                public void onSuccess(String result) {
                    try {
                        CustomProgressDialog.dismissDialog(dialog);
                        HBXHttpResponseWithObject response = JSON.parseObject(result,HBXHttpResponseWithObject.class);
                        // On "1" confirm stays disabled because finish() follows; on "-1" the
                        // screen stays open under LoginActivity with confirm re-enabled.
                        if("1".equals(response.getCode())){
                            Toast.makeText(act,"设置成功",Toast.LENGTH_LONG).show();
                            finish();
                        }else if("-1".equals(response.getCode())){
                            confirm.setEnabled(true);
                            intent=new Intent();
                            intent.setClass(context, LoginActivity.class);
                            startActivity(intent);
                        }
                        else
                        {
                            confirm.setEnabled(true);
                            OtherUtils.showShortToastInAnyThread(act,response.getMsg());
                        }
                    }
                    catch (Exception ex)
                    {
                        // Reached when the body is not JSON that parses into
                        // HBXHttpResponseWithObject, or when its code is missing, since
                        // response.getCode() is then called on null.
                        confirm.setEnabled(true);
                        Toast.makeText(act,R.string.net_error, Toast.LENGTH_LONG).show();
                    }
                }
            },true);
        }
    }
    /**
     * Only the phone number is checked here; the code field is ignored because this request asks
     * for the code to be sent.
     */
    private void getCode()
    {
        String card=phoneNo.getText().toString().trim();
        if(StringUtils.isEmpty(card))
        {
            confirm.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(this,"请输入手机号");
        }
        else
        {
            RequestParams params=new RequestParams(UrlConfig.urgentContactUrl);
            // 30000 ms gives the SMS request a 30-second connect timeout; clickConfirm keeps the
            // default.
            params.setConnectTimeout(30000);
            // The SMS request is sent with an empty token, unlike clickConfirm, which sends the
            // session token.
            params.addBodyParameter("token","");
            params.addBodyParameter("mobile",card);
            params.addBodyParameter("mobileSmsType","app_install_other_phone");
            HBXHttpClient.post(UrlConfig.smsCodeUrl,params, new HBXHttpCommonCallback<String>() {
                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    super.onCancelled(cex);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    CustomProgressDialog.dismissDialog(dialog);
                    confirm.setEnabled(true);
                    havecode.setEnabled(true);
                    OtherUtils.showShortToastInAnyThread(act,R.string.server_error);
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                }

                @Override
                public void onStart()
                {
                    super.onStart();
                    if (!isFinishing()) {
                        dialog.show();
                    }
                }
                @Override
                public void onSuccess(String result) {
                    try {
                        CustomProgressDialog.dismissDialog(dialog);
                        HBXHttpResponseWithObject response = JSON.parseObject(result,HBXHttpResponseWithObject.class);
                        if("1".equals(response.getCode())){
                            // Success passes havecode to Timer with a 60 * 1000 = 60000 ms span
                            // and a 1000 ms step; no other path here starts the timer.
                            new Timer(havecode,60*1000,1000).start();
                        }else if("-1".equals(response.getCode())) {
                            confirm.setEnabled(true);
                            intent=new Intent();
                            intent.setClass(context, LoginActivity.class);
                            startActivity(intent);
                        }else{
                            confirm.setEnabled(true);
                            OtherUtils.showShortToastInAnyThread(act,response.getMsg());
                        }

                    }
                    catch (Exception ex)
                    {
                        confirm.setEnabled(true);
                        Toast.makeText(act,R.string.net_error, Toast.LENGTH_LONG).show();
                    }
                }
            },true);
        }
    }
    @Override
    public void onClick(View v) {
        // Any view id not listed falls through with no action.
        switch (v.getId()){
            case R.id.back_left:
                finish();
                break;
            case R.id.havecode:
                getCode();
                break;
            case R.id.confirm:
                // Disabled before the request starts, so a second tap cannot send a duplicate
                // submit while the first is in flight.
                confirm.setEnabled(false);
                clickConfirm();
                break;
        }
    }
}
