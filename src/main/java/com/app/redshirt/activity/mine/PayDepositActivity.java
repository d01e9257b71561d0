/*
 * Collects a deposit amount, asks the server for an Alipay order for it, and runs the Alipay
 * payment. A tap on go_pay checks the typed amount and stores it in number. aliPaySure then posts
 * token and number to the paySure endpoint. On a code of "1", it hands the returned order string
 * to PayTask on a worker thread. The payment result comes back as a Message to mHandler, which on
 * status "9000" shows success and closes the screen.
 */
package com.app.redshirt.activity.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.app.redshirt.R;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.alipay.AuthResult;
import com.app.redshirt.alipay.PayResult;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.SharedPreferencesUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.views.CustomProgressDialog;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class PayDepositActivity extends AuthorityBlackActivity implements View.OnClickListener {

    ImageView back_left;

    TextView title;
    TextView go_pay;

    /**
     * Message.what tag for results from PayTask.payV2; mHandler switches on it.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Message.what tag for Alipay authorization results, read by the second branch of mHandler.
     */
    private static final int SDK_AUTH_FLAG = 2;

    String token;

    /**
     * Amount text as typed, set in onClick just before aliPaySure sends it as the woMoney
     * parameter.
     */
    String number;

    private EditText money;

    Dialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infomation_pay_deposit);
        // Shown when the pay request starts and dismissed on error or success.
        progressDialog = CustomProgressDialog.getProgressDialog(context, "加载中...");
        // Read once here and sent with every pay request made by this screen.
        token = SharedPreferencesUtils.getSharedPreferences("token", act);

        back_left = findViewById(R.id.back_left);

        title = findViewById(R.id.title);
        title.setText("缴纳保证金");

        go_pay = findViewById(R.id.go_pay);

        money = findViewById(R.id.money);

        back_left.setOnClickListener(this);

        go_pay.setOnClickListener(this);
    }


    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs on the UI
     * thread, where Toast and finish can be called; the payment thread reaches the UI only through
     * this handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(act, "支付成功", Toast.LENGTH_SHORT).show();
                        // The screen closes only on success; any other status leaves it open so
                        // the amount can be submitted again.
                        finish();
                    } else {
                        Toast.makeText(act, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // resultStatus 为“9000”且 resultCode 为“200”时授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(act,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(act,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝支付业务
     *
     */
    private void aliPaySure() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        params.addBodyParameter("woMoney", number);

        // The response is JSON with a code and, on success, the order string for Alipay in param.
        final String url = UrlConfig.siteBaseUrl+"paymentApp/paySure";
            HBXHttpClient.post(url, params, new HBXHttpCommonCallback<String>() {
                @Override
                public void onCancelled(Callback.CancelledException e) {
                    super.onCancelled(e);
                }

                @Override
                public void onError(Throwable e, boolean b) {
                    super.onError(e, b);
                    CustomProgressDialog.dismissDialog(progressDialog);
                    Toast.makeText(act, R.string.data_connector_exception, Toast.LENGTH_LONG).show();

                }

                @Override
                public void onFinished() {
                    super.onFinished();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    progressDialog.show();
                }

                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    try {
                        CustomProgressDialog.dismissDialog(progressDialog);
                        JSONObject osob = JSON.parseObject(s);
                        String code = osob.getString("code");
                        // Code "1" goes on to payment, "-1" reports an unknown user, and every
                        // other code gets the generic connection message.
                        if ("1".equals(code)) {
                            final String orderInfo = osob.getString("param");//订单信息
                            if (StringUtils.isNotEmpty(orderInfo)) {
                                // payV2 blocks until the Alipay flow ends, so it runs on its own
                                // thread and posts its result map to mHandler tagged SDK_PAY_FLAG.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(act);
                                        Map<String, String> result = alipay.payV2(orderInfo, true);

                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else {
                                // A code of "1" with an empty param cannot start a payment, so it
                                // falls back to the generic message.
                                Toast.makeText(act, R.string.data_connector_exception, Toast.LENGTH_LONG).show();
                            }
                        } else if ("-1".equals(code)) {
                            Toast.makeText(act, "用户名不存在", Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(act, R.string.data_connector_exception, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // Any parse failure, such as a body that is not JSON, lands here and shows
                        // the generic message.
                        Toast.makeText(act, R.string.data_connector_exception, Toast.LENGTH_LONG).show();
                    }
                }
            }, true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_left:
                finish();
                break;
            case R.id.go_pay:
                // Kept in the field because aliPaySure takes no arguments and sends this value.
                number = money.getText().toString();
                if (StringUtils.isNotEmpty(number)) {
                    // matches() needs the whole text to be digits: "100" passes, while "10.5",
                    // "-5" and " 100" get the whole-number message; "0" passes as well.
                    String patternString = "\\d+";
                    Pattern pattern = Pattern.compile(patternString);
                    Matcher matcher = pattern.matcher(number);

                    if (matcher.matches()) {
                        aliPaySure();
                    } else {
                        OtherUtils.showShortToastInAnyThread(act, "缴纳金额只能是整数");
                    }
                } else {
                    OtherUtils.showShortToastInAnyThread(act, "请输入缴纳金额");
                }
                break;

            default:
                break;
        }


    }
}
