/*
 * Lets the user apply to give up an order. The reason is picked from a list that onCreate builds
 * from a string-array resource, the remark is typed, and the button runs giveUp. giveUp checks
 * both fields and stores them. For the no-service-capacity reason, once DateUtils.getDifference on
 * the assign time exceeds 30, it first shows a warning dialog whose confirm button calls
 * confirmGiveUp; otherwise it calls confirmGiveUp directly. confirmGiveUp posts the order id from
 * the launching intent with those values and closes the screen when the server answers code 1.
 */
package com.app.redshirt.activity.order;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.model.common.SelectModel;
import com.app.redshirt.utils.DateUtils;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.utils.http.HBXHttpResponseWithObject;
import com.app.redshirt.views.CustomProgressDialog;
import com.vivo.push.R;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 申请放弃
 *
 */
@ContentView(2131493023)
public class OrderGiveUpActivity extends AuthorityBlackActivity {
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(2131296841)
    EditText give_up_reason;
    @ViewInject(2131296842)
    EditText give_up_remark;
    @ViewInject(2131296840)
    Button give_up_button;

    /**
     * Reason choices for the select dialog, filled once in onCreate from a string-array resource.
     */
    ArrayList<SelectModel> list = new ArrayList<>();
    /**
     * Order id from the launching intent, sent as orderId.
     */
    String recId;
    /**
     * reason and remark are written by giveUp and read by confirmGiveUp, so giveUp must run before
     * the request is built.
     */
    String reason;
    String remark;
    /**
     * Assignment time from the assignTime extra, passed to DateUtils.getDifference and compared
     * against 30.
     */
    String time;

    @Event(value = {2131296487, 2131296840, 2131296841})
    private void getEvent(View v) {
        switch (v.getId()) {
            case 2131296487:
                finish();
                break;
            // The reason field is not typed into: tapping it opens a select dialog over list,
            // which is given the reason field as its target.
            case 2131296841:
                CustomProgressDialog.getSelectDialog(context, list, false, give_up_reason).show();
                break;
            case 2131296840:
                giveUp();
                break;
        }
    }
    /**
     * Builds and posts the give-up request; from is always 1, and reason and remark are whatever
     * the last giveUp call stored.
     */
    public void confirmGiveUp(){
        RequestParams params=new RequestParams();
        params.addBodyParameter("orderId",recId);
        params.addBodyParameter("from","1");
        params.addBodyParameter("remark",remark);
        params.addBodyParameter("token",token);
        params.addBodyParameter("reason",reason);

        HBXHttpClient.post(UrlConfig.orderAbandonUrl,params,new HBXHttpCommonCallback<String>(){
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On network failure the progress dialog closes and a fixed resource message is
                // shown through a helper that can toast from any thread.
                CustomProgressDialog.dismissDialog(dialog);
                OtherUtils.showShortToastInAnyThread(act,2131820821);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                // Skips showing the progress dialog once the activity is finishing, so no window
                // is shown over a closing screen.
                if (!isFinishing()){
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(String result) {
                try{
                    CustomProgressDialog.dismissDialog(dialog);
                    // Code 1 toasts success and closes the screen, and other codes show the
                    // server's msg. A parse failure or a null response lands in the catch and
                    // shows a fixed resource message.
                    HBXHttpResponseWithObject response=JSON.parseObject(result, HBXHttpResponseWithObject.class);
                    if ("1".equals(response.getCode())){
                        Toast.makeText(act, "申请放弃成功", Toast.LENGTH_LONG).show();
                        finish();
                    }else{
                        Toast.makeText(act,response.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }catch (Exception ex){
                    Toast.makeText(act, 2131820820,Toast.LENGTH_LONG).show();
                }
            }
        },true);
    }
    public void giveUp() {
        // Reason is checked before remark, so with both empty only the reason prompt appears;
        // trimming makes all-blank input count as empty.
        reason = give_up_reason.getText().toString().trim();
        if (StringUtils.isEmpty(reason)) {
            Toast.makeText(act, "请选择放弃原因",
                    Toast.LENGTH_SHORT).show();
            return;
        } else {
            remark = give_up_remark.getText().toString().trim();
            if (StringUtils.isEmpty(remark)) {
                Toast.makeText(act, "请填写放弃描述",
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The warning applies only to the no-service-capacity reason and only when getDifference
        // exceeds 30: 31 shows the dialog, while 30 submits at once. The text warns of a
        // service-score deduction, a fine and a 7-day block.
        if("无服务能力".equals(reason)&&DateUtils.getDifference(time)>30){
            final Dialog giveUpDialog = CustomProgressDialog.getConfirmDialog(context, "申请放弃","订单指派已超过30分钟，放弃订单将会扣除您服务分2分，并处罚金200元，拉黑7天，如非您自身原因，请联系下单方取消订单");
            // Only the dialog's confirm button is wired here; it sends the request first, then
            // dismisses the dialog.
            Button sure = (Button) giveUpDialog.findViewById(2131296637);
            sure.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    confirmGiveUp();
                    giveUpDialog.dismiss();
                }
            });
            giveUpDialog.show();
        }else{
            confirmGiveUp();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra yields null when an extra is missing; recId becomes orderId and
        // assignTime feeds the over-30 check.
        recId=getIntent().getStringExtra("recId");
        time=getIntent().getStringExtra("assignTime");
        title.setText("申请放弃");
        String[] values ;
        values=getResources().getStringArray(2130903133);

        // Each string-array entry becomes one SelectModel in list, kept in resource order.
        for (String value : values){
            list.add(new SelectModel(value));
        }
    }
}
