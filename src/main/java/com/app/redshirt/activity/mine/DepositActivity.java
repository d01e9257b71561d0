/*
 * Shows the user's current deposit amount and lets them pay one or ask for it back. Each time the
 * screen comes to the front, initData posts the token to serveEarnestMoneyUrl. It stores the
 * returned money field and shows the refund button only when that amount is above zero. The refund
 * button opens a confirm dialog whose sure button calls returnDeposit, which sends the stored
 * money with the token and, on code "0", zeroes the display and hides the button. The add button
 * runs getAuth first, which opens PayDepositActivity only when the server reports servidenauthen
 * as "1".
 */
package com.app.redshirt.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.redshirt.R;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.activity.user.PasswordLoginActivity;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.user.Authon;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.views.CustomProgressDialog;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class DepositActivity extends AuthorityBlackActivity implements View.OnClickListener {
    TextView add_deposit;
    TextView update_deposit;
    TextView deposit_detail;
    TextView deposit_money;
    ImageView back_left;
    /**
     * The last amount string from serveEarnestMoneyUrl, set back to "0" after a successful refund.
     * returnDeposit sends it exactly as it stands, so it is null until the first successful
     * initData.
     */
    String money;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_deposit:
                // Payment is gated on the identity check in getAuth instead of opening the pay
                // screen directly.
                getAuth();

                break;
            case R.id.update_deposit:
                // initData hides update_deposit unless the loaded amount is above zero, so this
                // dialog is normally reached with a positive balance on screen.
                final Dialog d = CustomProgressDialog.getDepositDialog(context);
                TextView dialog_msg = d.findViewById(2131297153);
                Button dialog_sure = d.findViewById(2131297461);
                Button dialog_cancel = d.findViewById(2131297670);


                dialog_msg.setText("");
                dialog_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The refund request is started and the confirm dialog closed at once; the
                        // outcome is reported only through returnDeposit's callbacks.
                        returnDeposit();
                        d.dismiss();
                    }
                });
                // Cancel only closes the dialog; no request is sent.
                dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d.dismiss();
                    }
                });
                d.show();

                break;
            case R.id.back_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);
        setContentView(2131492956);
        add_deposit = findViewById(R.id.add_deposit);
        update_deposit = findViewById(R.id.update_deposit);
        back_left = findViewById(R.id.back_left);
        deposit_detail = findViewById(R.id.deposit_detail);
        deposit_money = findViewById(R.id.deposit_money);

        add_deposit.setOnClickListener(this);
        update_deposit.setOnClickListener(this);
        back_left.setOnClickListener(this);
        deposit_detail.setOnClickListener(this);
        //初始金额
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the amount whenever the screen returns to the front, for
        // example after PayDepositActivity closes.
        initData();
    }

    public void initData() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        HBXHttpClient.post(UrlConfig.serveEarnestMoneyUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                CustomProgressDialog.dismissDialog(dialog);
                Toast.makeText(act, R.string.prompt_server_error, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                super.onStart();
                // The inherited progress dialog shown here is dismissed in both onError and
                // onSuccess.
                dialog.show();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                CustomProgressDialog.dismissDialog(dialog);
                // 获取
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    // String.valueOf turns a numeric or string code into text, so both 0 and "0"
                    // pass. A missing code becomes "null" and takes the msg branch.
                    if (String.valueOf(jsonObject.get("code")).equals("0")) {
                        money = jsonObject.getString("money");
                        deposit_money.setText(money);
                        // The parsed amount decides the button: "12.50" shows update_deposit,
                        // while "0" or "-1" hides it. A null or non-numeric money throws here and
                        // lands in the catch after the text was already set.
                        if (Float.parseFloat(money) > 0) {
                            update_deposit.setVisibility(View.VISIBLE);
                        } else {
                            update_deposit.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(act, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    // Any parse failure, including a body that is not JSON, ends in the generic
                    // server error toast.
                    Toast.makeText(act, R.string.prompt_server_error, Toast.LENGTH_LONG).show();
                }
            }

        }, true);
    }

    public void returnDeposit() {

        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        // money is the value last shown, so the refund asks for the whole loaded balance.
        params.addBodyParameter("money", money);
        HBXHttpClient.post(UrlConfig.retreatGuaranteeMoneyUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                CustomProgressDialog.dismissDialog(dialog);
                Toast.makeText(act, R.string.prompt_server_error_dot, Toast.LENGTH_SHORT).show();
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
                JSONObject jsonObject = JSON.parseObject(result);
                String code = jsonObject.getString("code");
                String msg = jsonObject.getString("msg");
                // Refund success uses code "0", the same convention as initData, while getAuth
                // expects "1".
                if ("0".equals(code)) {
                    // Setting money to "0" keeps the field in step with the cleared display and
                    // hidden button until the next initData replaces it.
                    money="0";
                    deposit_money.setText("0");
                    CustomProgressDialog.showMessageDialog(act, "退质保金成功，已经为您提交申请，我们会在15个工作日内为您处理。", false);
                    update_deposit.setVisibility(View.GONE);
                } else {
                    // The failure text comes straight from the server's msg field and is shown in
                    // a message dialog.
                    CustomProgressDialog.showMessageDialog(act, msg, false);
                }
            }
        }, true);
    }

    /**
     *跳转实名
     * */
    private void getAuth() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        HBXHttpClient.post(UrlConfig.checkShopInfoAuthUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                super.onError(ex, isOnCallback);

                Toast.makeText(act, R.string.prompt_server_error_dot, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {

                super.onSuccess(result);
                ResponseData mResponseData = JSON.parseObject(result, ResponseData.class);

                if ("1".equals(mResponseData.getCode())) {
                    Authon  authon=JSON.parseObject(mResponseData.getData(),Authon.class);
                    // servidenauthen must equal the string "1"; any other value, including null,
                    // shows the verification prompt.
                    if("1".equals(authon.getServidenauthen())){
                        intent = new Intent();
                        intent.setClass(context, PayDepositActivity.class);
                        startActivity(intent);
                    }else {
                        final Dialog  d = CustomProgressDialog.getConfirmDialog(context, "温馨提示",
                                "您未完成实名认证，请先到设置中完成实名认证再缴纳保证金。");
                        // The confirm dialog's button is relabelled to lead to settings; its click
                        // opens SetupActivity and closes the dialog.
                        Button sure = (Button) d
                                .findViewById(2131296637);
                        sure.setText("去设置");
                        sure.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                intent = new Intent();
                                intent.setClass(context, SetupActivity.class);
                                startActivity(intent);
                                d.dismiss();
                            }
                        });
                        d.show();


                    }

                } else if ("-1".equals(mResponseData.getCode())) {
                    // This screen is not finished, so it stays on the back stack under
                    // PasswordLoginActivity.
                    intent = new Intent();
                    intent.setClass(context, PasswordLoginActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(act, "服务器出错", Toast.LENGTH_SHORT).show();
                }
            }
        }, true);
    }

}
