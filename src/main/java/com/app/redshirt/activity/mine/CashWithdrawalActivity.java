/*
 * Shows the withdrawal form for the signed-in account and submits a withdrawal request. Each time
 * the screen resumes, initData posts the token to the card-info endpoint. It then fills in the
 * card label and the withdrawable balance. Tapping submit disables the button and runs
 * startMention, which checks the amount, password and agreement box locally, then posts them with
 * the password as an MD5 digest. The button is enabled again after validation failures, request
 * errors and non-success replies, so a corrected form can be sent again; on success the screen
 * closes. Tapping the card row opens either the login screen or the card update screen, depending
 * on a stored preference.
 */
package com.app.redshirt.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.activity.user.PasswordLoginActivity;
import com.app.redshirt.activity.user.UpdateBankCardActivity;
import com.app.redshirt.model.mine.MentionNow;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.SharedPreferencesUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.views.CustomProgressDialog;
import com.vivo.push.R;

import org.xutils.common.Callback;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述：提现
 */
@ContentView(R.layout.activity_cash_withdrawal)
public class CashWithdrawalActivity extends AuthorityBlackActivity {

    @ViewInject(R.id.title)
    TextView title;

    /**
     * 到手银行卡
     */
    @ViewInject(R.id.bank)
    TextView bank;

    /**
     * 到手金额
     */
    @ViewInject(R.id.money)
    EditText money;

    /**
     * 可提现余额
     */
    @ViewInject(R.id.balance)
    TextView balance;

    /**
     * Its enabled state guards against duplicate submissions: it is cleared on tap and set again
     * by the failure paths in startMention.
     */
    @ViewInject(R.id.cash_withdrawal_submit)
    TextView cash_withdrawal_submit;

    @ViewInject(R.id.agreement)
    TextView agreement;

    /**
     * 支付密码
     */
    @ViewInject(R.id.password)
    EditText password;

    /**
     * Agreement checkbox; startMention refuses to submit while it is unchecked.
     */
    @ViewInject(R.id.radio)
    CheckBox radio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title.setText("提现");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume rather than once in onCreate, so coming back from another screen
        // reloads the card label and balance.
        initData();
    }

    @Event(value={R.id.back,R.id.cash_withdrawal_submit,R.id.card_box,R.id.agreement},type=View.OnClickListener.class)
    private void getEvent(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;

            case R.id.card_box:
                // Reads the stored ss_contacts value; when it is missing or empty the user goes to
                // PasswordLoginActivity, otherwise to UpdateBankCardActivity.
                String spAccountName= SharedPreferencesUtils.getSharedPreferences("ss_contacts", context);
                if(StringUtils.isEmpty(spAccountName)){
                    intent=new Intent();
                    intent.setClass(context, PasswordLoginActivity.class);
                    startActivity(intent);
                }else{
                    intent=new Intent();
                    intent.setClass(context, UpdateBankCardActivity.class);
                    startActivity(intent);
                }

                break;

            //提交
            case R.id.cash_withdrawal_submit:
                // Disabled before validation so a quick second tap cannot start another request;
                // startMention enables it again on each path that leaves the form open.
                cash_withdrawal_submit.setEnabled(false);
                startMention();
                break;

            case R.id.agreement:
                // Opens pay.docx under the site base URL with a Word MIME type, so viewing it
                // depends on an installed app that accepts application/msword.
                String href = UrlConfig.siteBaseUrl.concat("pay.docx");
                intent = new Intent(android.content.Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.parse(href);
                intent.setDataAndType(uri, "application/msword");
                startActivity(intent);
                break;
        }
    }

    public void initData(){
        // The URL is given both to RequestParams and to HBXHttpClient.post; the token is the only
        // body field and the timeout is 30 s (30*1000 ms).
        RequestParams params = new RequestParams(UrlConfig.findRedcardMessageUrl);
        params.setConnectTimeout(30*1000);
        params.addBodyParameter("token", token);
        HBXHttpClient.post(UrlConfig.findRedcardMessageUrl, params, new HBXHttpCommonCallback<String>(){

            @Override
            public void onStart() {
                // Skips showing the progress dialog when the activity is already finishing, to
                // avoid attaching a dialog to a closing window.
                if (!act.isFinishing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // Dismissed before parsing so the spinner goes away whether the code below
                    // succeeds or throws; the catch dismisses it again.
                    CustomProgressDialog.dismissDialog(dialog);

                    JSONObject jsonObject= JSON.parseObject(result);
                    if("1".equals(jsonObject.getString("code"))){
                        // The card data sits under mentionNowVO as a nested object and is parsed a
                        // second time into MentionNow.
                        MentionNow mentionNow=JSON.parseObject(jsonObject.getString("mentionNowVO"),MentionNow.class);

                        String accountNumber= mentionNow.getSpAccountNumber();

                        // The card label is the name followed by the number in parentheses; for
                        // example, name A with number 1234 shows A(1234).
                        bank.setText(mentionNow.getSpAccountName()+"("+accountNumber+")");

                        balance.setText(String.valueOf(mentionNow.getBalance()));

                    }else{
                        // Any code other than 1 shows the server's msg text and leaves the fields
                        // as they were.
                        OtherUtils.showShortToastInAnyThread(act,jsonObject.getString("msg"));
                    }
                }catch (Exception e){
                    // Any exception while parsing or filling the views ends here with a generic
                    // error toast.
                    CustomProgressDialog.dismissDialog(dialog);
                    Toast.makeText(act, R.string.systemException,Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CustomProgressDialog.dismissDialog(dialog);
                OtherUtils.showShortToastInAnyThread(act,R.string.systemBusy);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }
            @Override
            public void onFinished() {
                super.onFinished();
            }

        },true);
    }

    public void startMention(){
        // The amount is trimmed and only checked for emptiness; the text is sent as typed, so the
        // server decides whether it is a valid number or within the balance.
        final String money_str = this.money.getText().toString().trim();
        if(StringUtils.isEmpty(money_str)){
            cash_withdrawal_submit.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(act,"请输入提现金额");
            return;
        }

        // Unlike the amount, the password is not trimmed, so leading or trailing spaces become
        // part of the hashed value.
        String password_str = this.password.getText().toString();
        if(StringUtils.isEmpty(password_str)){
            cash_withdrawal_submit.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(act,"请输入提现密码");
            return;
        }

        // Each check enables submit again before returning, so the user can correct the form and
        // tap again.
        if(!radio.isChecked()){
            cash_withdrawal_submit.setEnabled(true);
            OtherUtils.showShortToastInAnyThread(act,"请阅读提现协议");
            return;
        }

        RequestParams params = new RequestParams();
        params.setConnectTimeout(30*1000);
        params.addBodyParameter("token",token);
        // Only the MD5 digest of the password is posted, never the typed text.
        params.addBodyParameter("mentionPassword", MD5.md5(password_str));
        params.addBodyParameter("mentionMoney",money_str);
        // This is always 1 at this point, because the unchecked case returned above.
        params.addBodyParameter("signFlag",radio.isChecked()?"1":"0");

        HBXHttpClient.post(UrlConfig.startMentionNowUrl, params, new HBXHttpCommonCallback<String>() {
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

                    JSONObject json =  JSON.parseObject(result);
                    // Branches on the value read here: 1 means success, 14 means no payment
                    // password is set, and anything else shows the desc text.
                    String code = json.getString("msg");
                    if("1".equals(code)){
                        OtherUtils.showShortToastInAnyThread(act,"提现成功");
                        // Submit stays disabled on success because the screen closes.
                        finish();
                        return;
                    }else if("14".equals(code)){
                        // This local dialog hides the activity's dialog field inside this branch,
                        // so the listener below dismisses the tips dialog, not the progress
                        // dialog.
                        Dialog dialog= CustomProgressDialog.getTipsDialog(context,"设置支付密码","您尚未设置支付密码，请设置支付密码后，在进行提现。");
                        Button btn_center=(Button)dialog.findViewById(R.id.confirm_button);
                        btn_center.setText("我知道了");
                        btn_center.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The form stays usable for the next try once a password is set.
                                dialog.dismiss();
                                cash_withdrawal_submit.setEnabled(true);
                                intent =new Intent();
                                // Leads to UpdateRedCardPasswordActivity to set the password,
                                // while the amount and password already entered stay in this form.
                                intent.setClass(context, UpdateRedCardPasswordActivity.class);
                                startActivity(intent);
                            }
                        });

                        dialog.show();
                    }else{
                        cash_withdrawal_submit.setEnabled(true);
                        OtherUtils.showShortToastInAnyThread(act,json.getString("desc"));
                    }
                }catch (Exception e){
                    cash_withdrawal_submit.setEnabled(true);
                    CustomProgressDialog.dismissDialog(dialog);
                    Toast.makeText(act, R.string.systemException,Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                cash_withdrawal_submit.setEnabled(true);
                CustomProgressDialog.dismissDialog(dialog);
                OtherUtils.showShortToastInAnyThread(act,R.string.systemBusy);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        }, true);
    }

}
