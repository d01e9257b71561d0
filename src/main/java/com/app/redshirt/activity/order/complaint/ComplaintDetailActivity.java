/*
 * Shows one complaint's detail for the order number passed in the launching intent, fetching it
 * with initData on create and again on every resume. Each successful fetch stores the parsed
 * ComplaintDetail in a field, and the click handler and confirm later read from it for the
 * complaint id, the image list and the expected-result text. The screen fills up to six
 * comma-separated images, a countdown driven by a ComplaintTimer, and a step indicator whose
 * backgrounds and action buttons follow the status string. The timer is replaced on each load and
 * cancelled in onDestroy. Confirming through the dialog posts to the confirm URL and, on success,
 * fetches the detail again.
 */
package com.app.redshirt.activity.order.complaint;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.activity.order.BigImageActivity;
import com.app.redshirt.activity.user.LoginActivity;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.order.ComplaintDetail;
import com.app.redshirt.utils.CommonUtil;
import com.app.redshirt.utils.ImageUtils;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.utils.other.ComplaintTimer;
import com.app.redshirt.views.CustomProgressDialog;
import com.vivo.push.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 投诉详情 Activity
 */
@ContentView(2131492946)
public class ComplaintDetailActivity extends AuthorityBlackActivity {

    @ViewInject(R.id.title)
    TextView title;

    @ViewInject(R.id.order_no)
    TextView order_no;
    @ViewInject(R.id.complaint_result)
    TextView complaint_result;
    @ViewInject(R.id.complaint_remark)
    TextView complaint_remark;
    @ViewInject(R.id.complaint_desc)
    TextView complaint_desc;

    /**
     * Shown only when the loaded detail has a non-empty result text; hidden otherwise.
     */
    @ViewInject(R.id.complaint_desc_layout)
    LinearLayout complaint_desc_layout;
    /**
     * Row containers: rl_1 is made visible when at least one image exists, ll_2 when a fourth one
     * exists.
     */
    @ViewInject(R.id.rl_1)
    RelativeLayout rl_1;
    @ViewInject(R.id.ll_2)
    LinearLayout ll_2;

    /**
     * Step indicator parts: view_1, view_3 and view_5 get background resources, while view_2,
     * view_4, view_6 and view_7 get background colours, all chosen by the status in initData.
     */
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

    @ViewInject(R.id.complaint_reason)
    TextView complaint_reason;

    @ViewInject(R.id.refuse_image_1)
    ImageView refuse_image_1;
    @ViewInject(R.id.refuse_image_2)
    ImageView refuse_image_2;
    @ViewInject(R.id.refuse_image_3)
    ImageView refuse_image_3;
    @ViewInject(R.id.refuse_image_4)
    ImageView refuse_image_4;
    @ViewInject(R.id.refuse_image_5)
    ImageView refuse_image_5;
    @ViewInject(R.id.refuse_image_6)
    ImageView refuse_image_6;

    /**
     * Made visible only for the LAUNCH status and hidden for the other handled statuses.
     */
    @ViewInject(R.id.button_layout)
    LinearLayout button_layout;

    @ViewInject(R.id.time_text)
    TextView time_text;


    /**
     * Order number read from the intent extra "ordNo" and sent with every detail request.
     */
    String ordNo;
    String status;
    /**
     * Null until the first successful load; each later load replaces it with a new object.
     */
    ComplaintDetail complaintDetail;
    /**
     * At most one live timer is kept: initData cancels the old one before starting another, and
     * onDestroy cancels it.
     */
    ComplaintTimer myTime;


    /**
     * Builds the list for the big-image screen from the raw image string and opens it at the
     * tapped position; for example, tapping the third image passes index 2.
     */
    private void checkImg(String imgUrl,int index){
        List<String> list1 = CommonUtil.StringToList(imgUrl);
        // Reuses the inherited intent field rather than a local one.
        intent = new Intent();
        intent.putExtra("position", index);
        intent.putStringArrayListExtra("paths", (ArrayList<String>) list1);
        intent.setClass(context, BigImageActivity.class);
        startActivity(intent);
    }

    /**
     * One handler for all clicks; the three numeric ids are matched by the cases below and start
     * the appeal screen, the consult screen or the refund confirmation dialog.
     */
    @Event(value = {R.id.refuse_image_1,R.id.refuse_image_2,R.id.refuse_image_3,R.id.refuse_image_4,R.id.refuse_image_5,R.id.refuse_image_6,
            R.id.back_left, 2131296845, 2131296637, 2131297504})
    private void getEvent(View v) {
        switch (v.getId()) {
            case R.id.back_left:
                this.finish();
                break;
            case R.id.refuse_image_1:
                checkImg(complaintDetail.getEcImgurl(),0);
                break;
            case R.id.refuse_image_2:
                checkImg(complaintDetail.getEcImgurl(),1);
                break;
            case R.id.refuse_image_3:
                checkImg(complaintDetail.getEcImgurl(),2);
                break;
            case R.id.refuse_image_4:
                checkImg(complaintDetail.getEcImgurl(),3);
                break;
            case R.id.refuse_image_5:
                checkImg(complaintDetail.getEcImgurl(),4);
                break;
            case R.id.refuse_image_6:
                checkImg(complaintDetail.getEcImgurl(),5);
                break;
            // Opens AppealActivity with the complaint id of the last loaded detail.
            case 2131296845:
                intent = new Intent();
                intent.setClass(context, AppealActivity.class);
                intent.putExtra("ecId", complaintDetail.getEcId());
                startActivity(intent);
                break;
            // Opens ComplaintConsultActivity with the same complaint id extra.
            case 2131297504:
                intent = new Intent();
                intent.setClass(context, ComplaintConsultActivity.class);
                intent.putExtra("ecId", complaintDetail.getEcId());
                startActivity(intent);
                break;
            // Shows a confirm dialog whose message is the detail's expected-result text.
            case 2131296637:
                String str = complaintDetail.getExpectResult();
                final Dialog confirmDialog = CustomProgressDialog.getConfirmDialog(context, "退款确认", str);
                // The dialog's confirm button is looked up by the same numeric id as the view that
                // opened the dialog.
                Button btn_confirm= confirmDialog.findViewById(2131296637);
                btn_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the confirmation first, then closes the dialog; the request's
                        // progress dialog is handled by its own callbacks.
                        confirm();
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 确认退款
     */
    public void confirm(){
        String confirmUrl = UrlConfig.confirmComplainUrl;
        RequestParams params = new RequestParams(confirmUrl);
        // The complaint id comes from the last loaded detail, the token is inherited, and "from"
        // is sent as the fixed value "2".
        params.addBodyParameter("ecId",complaintDetail.getEcId());
        params.addBodyParameter("token", token);
        params.addBodyParameter("from","2");
        HBXHttpClient.post(confirmUrl, params, new HBXHttpCommonCallback<String>() {

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
                super.onCancelled(arg0);
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                CustomProgressDialog.dismissDialog(dialog);
                OtherUtils.showShortToastInAnyThread(act, 2131820821);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                // Skips showing the progress dialog when the activity is already finishing, since
                // a dialog cannot be shown on a window that is going away.
                if (!isFinishing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // Dismissed before parsing, so a parse failure still leaves no progress dialog
                    // on screen.
                    CustomProgressDialog.dismissDialog(dialog);
                    ResponseData resp = JSON.parseObject(result,ResponseData.class);
                    // Code "1" means success, "-1" sends the user to LoginActivity, and any other
                    // code shows the server's message.
                    if ("1".equals(resp.getCode())) {
                        OtherUtils.showShortToastInAnyThread(act, "确认成功");
                        // Fetches the detail again so the status, step indicator and buttons show
                        // the state after confirmation.
                        initData();
                    }else if("-1".equals(resp.getCode())){
                        //没有登陆
                        intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        startActivity(intent);
                    }else{
                            OtherUtils.showShortToastInAnyThread(act, resp.getMsg());
                    }
                } catch (Exception e) {
                    // Any exception while parsing or handling the response ends here with a long
                    // toast instead of crashing.
                    Toast.makeText(act, 2131820820, Toast.LENGTH_LONG).show();
                }
            }

        }, true);
    }



    /**
     * 初始化数据
     */
    public void initData() {
        String findAppealDetailUrl = UrlConfig.findAppealDetailUrl;
        RequestParams params = new RequestParams(findAppealDetailUrl);
        // Connect timeout of 30000 milliseconds, that is 30 seconds; the confirm request leaves
        // the default.
        params.setConnectTimeout(30000);
        params.addBodyParameter("ordNo", ordNo);
        HBXHttpClient.post(findAppealDetailUrl, params, new HBXHttpCommonCallback<String>() {

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
                super.onCancelled(arg0);
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                CustomProgressDialog.dismissDialog(dialog);
                OtherUtils.showShortToastInAnyThread(act, 2131820821);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                if (!isFinishing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(String result) {
                try {
                    CustomProgressDialog.dismissDialog(dialog);
                    ResponseData resp = JSON.parseObject(result,ResponseData.class);
                    if ("1".equals(resp.getCode())) {
                        // The data field of the response is itself parsed again as a
                        // ComplaintDetail.
                        complaintDetail = JSON.parseObject(resp.getData(),ComplaintDetail.class);

                        complaint_result.setText(complaintDetail.getEcAppealStatusLabel());
                        order_no.setText(complaintDetail.getOrdNo());
                        complaint_reason.setText(complaintDetail.getEcType());
                        complaint_remark.setText(complaintDetail.getEcDesc());
                        // An empty or missing result hides the whole block rather than showing an
                        // empty line.
                        if (StringUtils.isNotEmpty(complaintDetail.getEcResult())) {
                            complaint_desc.setText(complaintDetail.getEcResult());
                            complaint_desc_layout.setVisibility(View.VISIBLE);
                        }else {
                            complaint_desc_layout.setVisibility(View.GONE);
                        }

                        String ec_imgurl = complaintDetail.getEcImgurl();
                        if (StringUtils.isNotEmpty(ec_imgurl)) {
                            // Each comma-separated entry fills one image slot in order; for
                            // example, "a,b,c,d" fills slots 1 to 4 and makes both rows visible.
                            // Entries past the sixth are ignored, and slots without an entry keep
                            // whatever visibility they already had.
                            String images[] = ec_imgurl.split(",");
                            for (int i = 0; i < images.length; i++) {
                                String destPath = images[i];
                                if (i == 0) {
                                    // The first row container is made visible only when the first
                                    // image is present.
                                    rl_1.setVisibility(View.VISIBLE);
                                    ImageUtils.withInfoImage(context, destPath, refuse_image_1);
                                    refuse_image_1.setVisibility(View.VISIBLE);
                                }else if (i == 1){
                                    ImageUtils.withInfoImage(context, destPath, refuse_image_2);
                                    refuse_image_2.setVisibility(View.VISIBLE);
                                }else if (i == 2){
                                    ImageUtils.withInfoImage(context, destPath, refuse_image_3);
                                    refuse_image_3.setVisibility(View.VISIBLE);
                                }else if (i == 3){
                                    // The second row container is made visible only once a fourth
                                    // image exists.
                                    ll_2.setVisibility(View.VISIBLE);
                                    ImageUtils.withInfoImage(context, destPath, refuse_image_4);
                                    refuse_image_4.setVisibility(View.VISIBLE);
                                }else if (i == 4){
                                    ImageUtils.withInfoImage(context, destPath, refuse_image_5);
                                    refuse_image_5.setVisibility(View.VISIBLE);
                                }else if (i == 5){
                                    ImageUtils.withInfoImage(context, destPath, refuse_image_6);
                                    refuse_image_6.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        /**投诉处理倒计时*/
                        if (myTime != null) {
                            // Each call to initData reaches here, so an old timer must be stopped
                            // first, or two timers would both keep writing to time_text.
                            myTime.cancel();
                            myTime = null;
                        }
                        // A positive countdown starts a new timer with an interval argument of
                        // 1000; zero or below hides the time text.
                        if (complaintDetail.getCountDownTime() > 0){
                            myTime = new ComplaintTimer(time_text, complaintDetail.getCountDownTime(), 1000);
                            myTime.start();
                        }else {
                            time_text.setVisibility(View.GONE);
                        }
                        // Kept in a field, and the chain below handles only five status values;
                        // any other value leaves the step indicator and buttons as they were.
                        status = complaintDetail.getEcAppealStatus();
                        // LAUNCH: only the first step gets the active-style resource, all
                        // connectors are #bbbbbb, and the action buttons are shown.
                        if ("LAUNCH".equals(status)) {
                            view_1.setBackgroundResource(2131231293);
                            view_3.setBackgroundResource(2131230853);
                            view_5.setBackgroundResource(2131230853);
                            view_2.setBackgroundColor(Color.parseColor("#bbbbbb"));
                            view_4.setBackgroundColor(Color.parseColor("#bbbbbb"));
                            view_6.setBackgroundColor(Color.parseColor("#bbbbbb"));
                            view_7.setBackgroundColor(Color.parseColor("#bbbbbb"));
                            button_layout.setVisibility(View.VISIBLE);
                        } else if ("CONFIRM".equals(status) || "CANCEL".equals(status)) {
                            view_1.setBackgroundResource(2131230861);
                            view_3.setBackgroundResource(2131230861);
                            view_5.setBackgroundResource(2131231293);
                            view_2.setBackgroundColor(Color.parseColor("#80FF5252"));
                            view_4.setBackgroundColor(Color.parseColor("#80FF5252"));
                            view_6.setBackgroundColor(Color.parseColor("#80FF5252"));
                            view_7.setBackgroundColor(Color.parseColor("#80FF5252"));
                            button_layout.setVisibility(View.GONE);
                        } else if ("IN_COMPLAINT".equals(status) || "HBX_INVOLVED".equals(status)) {
                            view_1.setBackgroundResource(2131230861);
                            view_3.setBackgroundResource(2131231293);
                            view_5.setBackgroundResource(2131230853);
                            view_2.setBackgroundColor(Color.parseColor("#80FF5252"));
                            view_4.setBackgroundColor(Color.parseColor("#bbbbbb"));
                            view_6.setBackgroundColor(Color.parseColor("#bbbbbb"));
                            view_7.setBackgroundColor(Color.parseColor("#80FF5252"));
                            button_layout.setVisibility(View.GONE);
                        }

                    }else if("-1".equals(resp.getCode())){
                        //没有登陆
                        intent = new Intent();
                        // Code "-1" opens LoginActivity; this screen stays in the back stack.
                        intent.setClass(context, LoginActivity.class);
                        startActivity(intent);
                    }else{
                        // Any other code shows the server's message as a short toast.
                        OtherUtils.showShortToastInAnyThread(act, resp.getMsg());
                    }
                } catch (Exception e) {
                    // Parsing or view-update failures are caught here and shown as a long toast.
                    Toast.makeText(act, 2131820820, Toast.LENGTH_LONG).show();
                }
            }

        }, true);


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before the first initData call, because the request sends this value.
        ordNo = getIntent().getStringExtra("ordNo");

        title.setText("投诉处理");
        // First load; onResume runs right after onCreate and calls initData again.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the detail on every return to the foreground, for example after AppealActivity
        // or ComplaintConsultActivity closes.
        initData();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so the timer does not keep running after the activity is gone.
        if (myTime != null) {
            myTime.cancel();
            myTime = null;
        }
        super.onDestroy();
    }
}
