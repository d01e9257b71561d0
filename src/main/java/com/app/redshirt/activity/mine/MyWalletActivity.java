/*
 * Wallet screen. onCreate binds its views with findViewById and sets this activity as the click
 * listener for all six of them. Each onResume loads the balances from the wallet endpoint, whose
 * success code is "200" rather than the "1" used by the other calls. Withdrawal and bank-card
 * setup both go through getAuth, which checks the identity authentication status first; its flag
 * chooses both the destination screen and the text of the warning dialog.
 */
package com.app.redshirt.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBaseActivity;
import com.app.redshirt.activity.user.PasswordLoginActivity;
import com.app.redshirt.activity.user.UpdateBankCardActivity;
import com.app.redshirt.model.Wallet;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.user.Authon;
import com.app.redshirt.utils.SharedPreferencesUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.views.CustomProgressDialog;
import com.vivo.push.R;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class MyWalletActivity extends AuthorityBaseActivity implements View.OnClickListener {

    RelativeLayout go_item1, go_item2, go_item3, go_item4;
    /**
     * Holds the most recently built Intent; both the click handler and the network callbacks
     * overwrite it before each startActivity.
     */
    Intent intent;
    TextView red_balance, wallet_balance, title, start_mention;
    ImageView back_left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, otherwise they would find no
        // views.
        setContentView(2131493096);
        go_item1 = (RelativeLayout) findViewById(2131296849);
        go_item2 = (RelativeLayout) findViewById(2131296850);
        go_item3 = (RelativeLayout) findViewById(2131296851);
        go_item4 = (RelativeLayout) findViewById(2131296852);
        red_balance = (TextView) findViewById(2131297420);
        wallet_balance = (TextView) findViewById(2131297955);
        back_left = (ImageView) findViewById(2131296487);
        title = (TextView) findViewById(R.id.title);
        start_mention = (TextView) findViewById(2131297661);
        title.setText("我的钱包");
        go_item1.setOnClickListener(this);
        back_left.setOnClickListener(this);
        go_item2.setOnClickListener(this);
        go_item3.setOnClickListener(this);
        go_item4.setOnClickListener(this);
        start_mention.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 2131296487:
                finish();
                break;
            // Withdrawal is not opened directly; the authentication check decides it, using the
            // flag "cash".
            case 2131297661:
                getAuth("cash");
                break;
            case 2131296849:
                intent = new Intent();
                intent.setClass(context, WalletDetailActivity.class);
                startActivity(intent);
                break;
            case 2131296850:
                intent = new Intent();
                intent.setClass(context, RedBeanDetailActivity.class);
                startActivity(intent);
                break;
            case 2131296851:
                intent = new Intent();
                intent.setClass(context, DepositActivity.class);
                startActivity(intent);
                break;
            // Bank-card setup uses the same check with the flag "account".
            case 2131296852:
                getAuth("account");
                break;
            default:
                break;
        }
    }

    /**
     * Posts the token and parses the reply as an Authon. When getServidenauthen() is "1", the flag
     * "cash" opens withdrawal and any other flag follows the bank-card path. Otherwise a confirm
     * dialog explains the missing step and offers to open settings. Unlike initData, this call
     * shows no progress dialog.
     */
    private void getAuth(final String flag) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        HBXHttpClient.post(UrlConfig.checkShopInfoAuthUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Toast.makeText(act, 2131820821, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                ResponseData data = JSON.parseObject(result, ResponseData.class);
                if ("1".equals(data.getCode())) {
                    Authon authon = JSON.parseObject(data.getData(), Authon.class);
                    if ("1".equals(authon.getServidenauthen())) {
                        if ("cash".equals(flag)) {
                            intent = new Intent();
                            intent.setClass(context, CashWithdrawalActivity.class);
                            startActivity(intent);
                        } else {
                            // The bank-card screen also needs the "ss_contacts" value that
                            // MineActivity saves after a profile load; when it is empty the user
                            // is sent to password login instead.
                            if (StringUtils.isEmpty(SharedPreferencesUtils.getSharedPreferences("ss_contacts", context))) {
                                intent = new Intent();
                                intent.setClass(context, PasswordLoginActivity.class);
                                startActivity(intent);
                            } else {
                                intent = new Intent();
                                intent.setClass(context, UpdateBankCardActivity.class);
                                startActivity(intent);
                            }
                        }
                    } else {
                        // The flag only changes the ending of the message: withdrawal or bank-card
                        // setup.
                        String content = "";
                        if ("cash".equals(flag)) {
                            content = "您未完成实名认证，请先到设置中完成实名认证再提现。";
                        } else {
                            content = "您未完成实名认证，请先到设置中完成实名认证再设置银行卡。";
                        }

                        final Dialog d = CustomProgressDialog.getConfirmDialog(context, "温馨提示", content);
                        // The confirm dialog's button is found by id and relabelled; its click
                        // opens the settings screen and then dismisses the dialog.
                        Button b = (Button) d.findViewById(2131296637);
                        b.setText("去设置");
                        b.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                intent = new Intent();
                                intent.setClass(context, SetupActivity.class);
                                startActivity(intent);
                                d.dismiss();
                            }
                        });
                        d.show();
                    }
                } else if ("-1".equals(data.getCode())) {
                    intent = new Intent();
                    intent.setClass(context, PasswordLoginActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(act, "服务器出错", Toast.LENGTH_SHORT).show();
                }
            }
        }, true);
    }

    public void initData() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        HBXHttpClient.post(UrlConfig.checkMyWalletUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                CustomProgressDialog.dismissDialog(dialog);
                Toast.makeText(act, 2131820821, Toast.LENGTH_SHORT).show();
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
                // The reply is read as a plain JSONObject because the wallet sits in a nested
                // "walletVO" string and the bean total in a top-level "recBeanSum" field.
                JSONObject data = JSON.parseObject(result);
                if ("200".equals(data.getString("code"))) {
                    Wallet wallet = JSON.parseObject(data.getString("walletVO"), Wallet.class);
                    double balanceSum = wallet.getBalance();
                    // The double is shown as Java formats it, for example 12.5 becomes "12.5" and
                    // 100 becomes "100.0".
                    wallet_balance.setText(String.valueOf(balanceSum));
                    String recBeanSum = data.getString("recBeanSum");
                    // The bean total is shown exactly as the server sends it. Any code other than
                    // "200" leaves both balances unchanged and shows no message.
                    red_balance.setText(recBeanSum);
                }
            }
        }, true);
    }

}
