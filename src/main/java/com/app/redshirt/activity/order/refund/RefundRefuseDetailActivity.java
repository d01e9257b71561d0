/*
 * Shows one refund request and lets the user agree to it, refuse it, or open its negotiation
 * history. initData runs on every onResume, so the screen reloads when first shown and again after
 * returning from the refuse or history screen. Each load fills the text fields, replaces the
 * countdown timer and colours a row of seven step views by refund status. Agreeing goes through a
 * confirmation dialog to confirmRefund, whose success calls initData again so the new status is
 * redrawn from the server. The timer field owns the single running countdown and is cancelled
 * before each replacement and in onDestroy.
 */
package com.app.redshirt.activity.order.refund;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.activity.user.LoginActivity;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.order.RefundDetail;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.utils.other.RefundTimer;
import com.app.redshirt.views.CustomProgressDialog;
import com.vivo.push.R;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_refund_refuse_detail)
public class RefundRefuseDetailActivity extends AuthorityBlackActivity {
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.ll_remark)
    LinearLayout ll_remark;
    @ViewInject(R.id.order_no)
    TextView order_no;
    @ViewInject(R.id.guest_name)
    TextView guest_name;
    @ViewInject(R.id.refund_type)
    TextView refund_type;
    @ViewInject(R.id.refund_money)
    TextView refund_money;
    @ViewInject(R.id.refund_reason)
    TextView refund_reason;
    @ViewInject(R.id.refund_remark)
    TextView refund_remark;
    @ViewInject(R.id.view_1)
    TextView view_1;
    @ViewInject(R.id.view_2)
    TextView view_2;
    @ViewInject(R.id.view_3)
    TextView view_3;
    @ViewInject(R.id.view_4)
    TextView view_4;
    @ViewInject(R.id.view_5)
    TextView view_5;
    @ViewInject(R.id.view_6)
    TextView view_6;
    @ViewInject(R.id.view_7)
    TextView view_7;
    @ViewInject(R.id.time_text)
    TextView time_text;
    @ViewInject(R.id.button_layout)
    LinearLayout button_layout;

    @ViewInject(R.id.confirm_button)
    Button confirm_button;
    @ViewInject(R.id.rl_layout)
    RelativeLayout rl_layout;


    /**
     * Refund order id from the "recId" extra; it is sent as refundOrderId and is passed to both
     * child screens under the extra key "refundId".
     */
    String recId;
    /**
     * Written only by initData from the latest detail response, and read only there to pick the
     * step colouring.
     */
    String status;
    /**
     * At most one countdown runs at a time; this is null when there is none.
     */
    RefundTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("退款详情");
        // Loading is left to onResume, which also runs right after onCreate, so the first display
        // still loads the data.
        recId = getIntent().getStringExtra("recId");

    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops the countdown from continuing to update time_text after the
        // activity is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Event(value = {R.id.back_left,R.id.refuse_button,R.id.confirm_button,R.id.rl_layout})
    private void getEvent(View v){
        switch (v.getId()){
            case R.id.back_left:
                finish();
                break;
            //同意退款
            case R.id.confirm_button:
                // The refund is sent only when the dialog's confirm button is tapped; closing the
                // dialog any other way sends nothing.
                final Dialog confirmDialog = CustomProgressDialog.getConfirmDialog(context, "退款确认", "确认取消后，服务费将立即返还下单方，确认后无法撤回，请再次确认。");
                // The lookup is done on the dialog, so it finds the dialog's own button rather
                // than the activity's button that has the same id.
                Button ok_btn = (Button) confirmDialog.findViewById(R.id.confirm_button);
                ok_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request is asynchronous, so the dialog closes at once and the
                        // progress dialog takes over in onStart.
                        confirmRefund();
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();

                break;
            //拒绝退款
            case R.id.refuse_button:
                intent = new Intent();
                intent.setClass(context,RefuseRefundActivity.class);
                intent.putExtra("refundId",recId);
                startActivity(intent);
                break;
            //协商历史
            case R.id.rl_layout:
                intent = new Intent();
                intent.setClass(context,RefundConsultActivity.class);
                // RefundConsultActivity reads this id from the "refundId" extra.
                intent.putExtra("refundId",recId);
                startActivity(intent);
                break;

        }
    }

    public void confirmRefund(){
        RequestParams params = new RequestParams();
        params.addBodyParameter("token",token);
        params.addBodyParameter("refundOrderId",recId);
        params.addBodyParameter("from","2");
        HBXHttpClient.post(UrlConfig.handleRefundOrderConfirmUrl,params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    CustomProgressDialog.dismissDialog(dialog);
                    ResponseData info = JSON.parseObject(result, ResponseData.class);
                    // A successful confirm reloads the whole detail instead of editing views
                    // locally, so status, timer and buttons all follow the server.
                    if("1".equals(info.getCode())){
                        initData();
                    }else if("-1".equals(info.getCode())){
                        intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        OtherUtils.showShortToastInAnyThread(act, info.getMsg());
                    }
                } catch (Exception ex) {
                    CustomProgressDialog.dismissDialog(dialog);
                    Toast.makeText(act, 2131820820, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CustomProgressDialog.dismissDialog(dialog);
                OtherUtils.showShortToastInAnyThread(act, 2131820821);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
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
        },true);
    }

    /**
     * 获取退款记录详情
     */
    public void initData(){
        RequestParams params = new RequestParams();
        params.addBodyParameter("token",token);
        params.addBodyParameter("refundOrderId",recId);

        HBXHttpClient.post(UrlConfig.findRefundOrderDetailUrl,params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    CustomProgressDialog.dismissDialog(dialog);
                    ResponseData info = JSON.parseObject(result, ResponseData.class);
                    if("1".equals(info.getCode())){
                        RefundDetail detail = JSON.parseObject(info.getData(),RefundDetail.class);
                        order_no.setText(detail.getOrdNo());
                        guest_name.setText(detail.getOrdGuestname());
                        refund_type.setText(detail.getRefundType());
                        refund_money.setText(detail.getRefundAmount());
                        refund_reason.setText(detail.getReason());
                        // An empty remark hides the whole remark row rather than showing a blank
                        // value.
                        if(StringUtils.isNotEmpty(detail.getRemark())){
                            refund_remark.setText(detail.getRemark());
                        }else{
                            ll_remark.setVisibility(View.GONE);
                        }
                        status = detail.getRefundStatus();
                        //倒计时
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        if(detail.getCountDownTime() > 0){
                            // time_text, the countdown value and 1000L are handed to a new
                            // RefundTimer, which is started straight away.
                            timer = new RefundTimer(time_text,detail.getCountDownTime(),1000L);
                            timer.start();
                        }else{
                            time_text.setVisibility(View.GONE);
                        }
                        // Only a pending request shows button_layout, so agree and refuse are
                        // offered only in this state; all four connector views 2, 4, 6 and 7 are
                        // grey.
                        if("REFUND_APPLY".equals(status)){//退款中
                            view_1.setBackgroundResource(2131231293);
                            view_3.setBackgroundResource(2131230853);
                            view_5.setBackgroundResource(2131230853);

                            // #bbbbbb is opaque grey; #80FF5252 used below is #FF5252 at alpha
                            // 0x80, which is 128 of 255, about half transparent.
                            view_2.setBackgroundColor(Color.parseColor("#bbbbbb"));
                            view_4.setBackgroundColor(Color.parseColor("#bbbbbb"));

                            view_6.setBackgroundColor(Color.parseColor("#bbbbbb"));
                            view_7.setBackgroundColor(Color.parseColor("#bbbbbb"));
                            button_layout.setVisibility(View.VISIBLE);
                        }else if("REFUND_SUCCESS".equals(status) || "REFUND_CANCEL".equals(status)){//退款完成或取消
                            view_1.setBackgroundResource(2131230861);
                            view_3.setBackgroundResource(2131230861);
                            view_5.setBackgroundResource(2131231293);

                            view_2.setBackgroundColor(Color.parseColor("#80FF5252"));
                            view_4.setBackgroundColor(Color.parseColor("#80FF5252"));

                            view_6.setBackgroundColor(Color.parseColor("#80FF5252"));
                            view_7.setBackgroundColor(Color.parseColor("#80FF5252"));
                            button_layout.setVisibility(View.GONE);
                        }else if ("REFUND_REFUSE".equals(status) || "HBX_INVOLVED".equals(status)){//拒绝退款或平台介入
                            view_1.setBackgroundResource(2131230861);
                            view_3.setBackgroundResource(2131231293);
                            view_5.setBackgroundResource(2131230853);

                            view_2.setBackgroundColor(Color.parseColor("#80FF5252"));
                            view_4.setBackgroundColor(Color.parseColor("#bbbbbb"));

                            view_6.setBackgroundColor(Color.parseColor("#bbbbbb"));
                            view_7.setBackgroundColor(Color.parseColor("#80FF5252"));

                            button_layout.setVisibility(View.GONE);
                        }
                    }else if("-1".equals(info.getCode())){
                        intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        OtherUtils.showShortToastInAnyThread(act, info.getMsg());
                    }

                } catch (Exception ex) {
                    CustomProgressDialog.dismissDialog(dialog);
                    Toast.makeText(act, 2131820820, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CustomProgressDialog.dismissDialog(dialog);
                OtherUtils.showShortToastInAnyThread(act, 2131820821);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                // The dialog is not shown while the activity is finishing, because showing a
                // dialog on a window that is going away can fail.
                if (!act.isFinishing()) {
                    dialog.show();
                }
            }
        },true);
    }
}
