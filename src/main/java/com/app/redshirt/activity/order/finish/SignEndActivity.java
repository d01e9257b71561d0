package com.app.redshirt.activity.order.finish;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.activity.user.LoginActivity;
import com.app.redshirt.config.WeChatConfig;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.utils.DateUtils;
import com.app.redshirt.utils.ImageUtils;
import com.app.redshirt.utils.OtherUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.views.CustomProgressDialog;
import com.app.redshirt.views.uploadImg.PicConvertUtil;
import com.app.redshirt.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.app.redshirt.R;

import java.io.ByteArrayOutputStream;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_sign_end)
public class SignEndActivity extends AuthorityBlackActivity {
    @ViewInject(R.id.title)
    TextView title;

    @ViewInject(R.id.confirm_button)
    Button confirm_button;
    @ViewInject(R.id.order_no)
    TextView order_no;
    @ViewInject(R.id.order_guest_name)
    TextView order_guest_name;
    @ViewInject(R.id.order_goods_name)
    TextView order_goods_name;
    @ViewInject(R.id.order_guest_address)
    TextView order_guest_address;
    @ViewInject(R.id.order_type)
    TextView order_type;

    @ViewInject(R.id.exception_layout)
    LinearLayout exception_layout;
    @ViewInject(R.id.exception_remark)
    TextView exception_remark;
    @ViewInject(R.id.exception_text)
    TextView exception_text;
    @ViewInject(R.id.finished)
    TextView finished;

    @ViewInject(R.id.sign_time)
    TextView sign_time;
    @ViewInject(R.id.sign_img)
    ImageView sign_img;

    /**
     * Local file path of the signature image. onCreate uses it for display, and submit passes it
     * to PicConvertUtil to build the signImg upload.
     */
    String path;
    String ordType;
    String ordGuestname;
    String ordGuestaddress;
    String ordGoodsname;
    String ordNo;
    /**
     * Completion flag from the previous screen. Only "1" means finished and becomes
     * hasInstall=true. Java keeps fields and methods apart, so finish() calls still close the
     * activity.
     */
    String finish;
    /**
     * Only "1" maps to hasDamaged=true in submit; null or any other value maps to false.
     */
    String exception;
    /**
     * Exception description. When it is non-empty it is shown as the description; otherwise the
     * view reports no exception.
     */
    String remark;
    /**
     * Sent to the server as orderId.
     */
    String recId;
    String abnormalLabel;//异常标签
    String returnRemark;//退货备注
    String origins;
    String REJECTION_SITE;//拒收标识，"1"表示拒收

    /**
     * Created on the first share and reused by later shares.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inherited intent field keeps the received extras, so the redo button can hand all of
        // them back to SignStartActivity.
        intent = getIntent();
        path = getIntent().getStringExtra("path");

        // Turns the bare path into a file URI so ImageUtils can load the local signature image.
        String uriPath = String.format("file://%s", path);

        Bundle bundle = getIntent().getExtras();
        // Without extras, every order field stays null.
        if(bundle != null){
            finish = bundle.getString("finish");
            // Some values are read through the intent and others through the bundle; both read the
            // same extras.
            exception = getIntent().getStringExtra("exception");
            remark = getIntent().getStringExtra("remark");
            ordType = getIntent().getStringExtra("ordType");
            ordGuestname = getIntent().getStringExtra("ordGuestname");
            ordGuestaddress = getIntent().getStringExtra("ordGuestaddress");
            ordGoodsname = getIntent().getStringExtra("ordGoodsname");
            ordNo = getIntent().getStringExtra("ordNo");
            recId = bundle.getString("recId");
            abnormalLabel = bundle.getString("abnormalLabel");
            returnRemark = bundle.getString("returnRemark");
            origins = bundle.getString("origins");
            REJECTION_SITE = bundle.getString("REJECTION_SITE");
        }


        ImageUtils.withUrlInfoImage(context, uriPath, sign_img);
        order_no.setText(ordNo);
        order_guest_name.setText(ordGuestname);
        order_guest_address.setText(ordGuestaddress);
        order_goods_name.setText(ordGoodsname);
        order_type.setText(ordType);

        // Only the exact string "1" shows the finished label; null or "0" shows the unfinished
        // one.
        finished.setText("1".equals(finish)?"已完成":"未完成");
        if(StringUtils.isNotEmpty(remark)){
            exception_remark.setText(remark);
            exception_text.setText("异常描述");
        }else{
            exception_text.setText("是否异常");
            exception_remark.setText("无异常");
        }
        // substring(0,16) requires DateUtils.getCurr() to return at least 16 characters.
        sign_time.setText(DateUtils.getCurr().substring(0,16));
        title.setText("确认签收");
    }

    @Event(value = {R.id.back,R.id.other_button,R.id.confirm_button})
    private void getEvent(View view) {
        switch(view.getId()){
            case R.id.back:
                finish();
                break;
                case R.id.other_button:
                    // Reuses the received intent, so every extra collected so far, including the
                    // signature path, travels back to SignStartActivity. This screen then closes
                    // so the two screens do not stack.
                    intent.setClass(context, SignStartActivity.class);
                    startActivity(intent);
                    finish();
                    break;
            case R.id.confirm_button:
                // Disabled before submitting so a second tap cannot send a duplicate request.
                // submit turns it back on after an error or a failure code.
                confirm_button.setEnabled(false);
                submit();
                break;

        }
    }


    //点此弹出的分享页面，内容第一个为标题(title),第二个为描述(description),第三个为缩略图(thumbData),第四个为点击分享内容跳转链接(webpageUrl)
    public void share(final int scene, final String count){
        // count is the reward amount from the server and is appended to the share link as is.
        // scene goes straight into req.scene.
        if(api == null){
            api = WXAPIFactory.createWXAPI(this,WeChatConfig.appId,true);
        }
        // Registration runs on every call, before the worker thread starts.
        api.registerApp(WeChatConfig.appId);  //将app注册到微信
        // Decoding the thumbnail, compressing it and calling sendReq all run on a background
        // thread; only the failure toast is posted back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // Sets the static WXEntryActivity.authState to 1 before the request is sent;
                    // every user of that class shares this value.
                    WXEntryActivity.authState = 1;
                    //初始化网页对象，设置网页地址
                    WXWebpageObject webpage = new WXWebpageObject();
                    // Example: a count of "5.50" gives siteBaseUrl followed by
                    // "/stationPromotion/shareReward?count=5.50".
                    webpage.webpageUrl = UrlConfig.siteBaseUrl.concat("/stationPromotion/shareReward?count="+count);

                    //用网页对象初始化WXMediaMessage对象，设置分享标题、内容以及缩略图
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = "恭喜师傅获得完工奖励金";
                    msg.description = "按时完工直接领钱，双十一期间师傅按时完成订单即可领取红包。";

                    Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.redshirt_share_img);
                    // The decoded bitmap is recycled inside bmpToByteArray, so it must not be used
                    // after this line.
                    msg.thumbData = bmpToByteArray(thumb, true);

                    //构造一个Req
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());  //transaction字段用于唯一标识一个请求
                    req.message = msg;
            /*分享目标
             * WXSceneSession  聊天界面
             * WXSceneTimeline 朋友圈
             * WXSceneFavorite 收藏
             */
                    req.scene =scene;
                    //调用api接口发送数据到微信
                    api.sendReq(req);
                }catch(Exception e){
                    //Toast必须在主线程显示
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(act,"分享失败，请稍后重试",Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }
    /**
     * Compresses the bitmap to JPEG at quality 100 into memory and returns the bytes. When
     * needRecycle is true, the bitmap is recycled right after compression, and the caller must not
     * use it afterwards. The compressed bytes are already in the stream, so recycling before
     * toByteArray loses nothing.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds a form POST from the fields set in onCreate. Boolean answers are sent as the strings
     * "true" or "false", and from is fixed at "2".
     */
    public void submit(){
        RequestParams args = new RequestParams();
        args.addBodyParameter("signImg", PicConvertUtil.Scal(path,context));
        args.addBodyParameter("orderId",recId);
        // Example: finish "1" gives hasInstall=true, while "0" or null gives false. hasDamaged
        // follows exception in the same way.
        args.addBodyParameter("hasInstall",("1".equals(finish))?"true":"false");
        args.addBodyParameter("hasDamaged",("1".equals(exception))?"true":"false");
        // remark, abnormalLabel, returnRemark and origins may be null when the earlier screens did
        // not set them.
        args.addBodyParameter("feedback",remark);
        args.addBodyParameter("from","2");
        args.addBodyParameter("token",token);
        args.addBodyParameter("abnormalLabel",abnormalLabel);
        args.addBodyParameter("returnRemark",returnRemark);
        args.addBodyParameter("origins",origins);

        HBXHttpClient.post(UrlConfig.orderCustomerFinishUrl, args, new HBXHttpCommonCallback<String>(){

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // After a network error, the progress dialog closes and confirm is enabled again
                // so the user can retry.
                CustomProgressDialog.dismissDialog(dialog);
                confirm_button.setEnabled(true);
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onStart() {
                super.onStart();
                // dialog is the inherited progress dialog; onError closes it, and so does the
                // start of onSuccess.
                dialog.show();
            }

            @Override
            public void onSuccess(final String result) {
                super.onSuccess(result);
                CustomProgressDialog.dismissDialog(dialog);
                ResponseData data = JSON.parseObject(result, ResponseData.class);
                // Code "1" means success, "-1" sends the user to log in, and any other code shows
                // the server message.
                if ("1".equals(data.getCode())) {
                    // data holds the reward amount; when it is empty, the flow goes straight to
                    // the closing step.
                    if(StringUtils.isNotEmpty(data.getData())){
                        final String count = data.getData();
                        // parseFloat decides whether there is a reward: "5.5" opens the red-packet
                        // dialog, while "0" or "-1" goes to the closing step. A non-numeric value
                        // throws NumberFormatException here.
                        if(Float.parseFloat(data.getData())>0){
                            final Dialog redPackageDialog = CustomProgressDialog.getRedPackageDialog(context);
                            TextView count_msg = ((TextView)redPackageDialog.findViewById(R.id.red_package_number));
                            Button share_to = ((Button)redPackageDialog.findViewById(R.id.share_button));
                            Button confirm = ((Button)redPackageDialog.findViewById(R.id.confirm_button));

                            // Sharing leaves both the red-packet dialog and this screen open; only
                            // this confirm handler leads to finish().
                            confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    redPackageDialog.dismiss();
                                    // Orders flagged as rejected on site get a reminder dialog
                                    // first, and the screen closes only when that dialog's button
                                    // is tapped.
                                    if ("1".equals(REJECTION_SITE)) {
                                        final Dialog tipsDialog = CustomProgressDialog.getTipsDialog(context, "温馨提示", "现场拒收的订单，默认返回提货物流。如提货物流拒收，请即时联系下单方确认，避免给您造成经济损失。");
                                        tipsDialog.findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                tipsDialog.dismiss();
                                                finish();
                                            }
                                        });
                                        tipsDialog.show();
                                    }else {
                                        OtherUtils.showShortToastInAnyThread(act, "签收完成");
                                        finish();
                                    }
                                }
                            });

                            share_to.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // This local dialog hides the inherited progress dialog inside
                                    // the listener.
                                    final Dialog dialog = CustomProgressDialog.getShareDialog(context);
                                    Button wechat_button = ((Button)dialog.findViewById(R.id.share_1));
                                    Button circleFriend_button = ((Button)dialog.findViewById(R.id.share_2));
                                    wechat_button.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Scenes 0 and 1 pick the two WeChat targets. The
                                            // share dialog closes as soon as the share thread has
                                            // been started.
                                            share(0,count);
                                            dialog.dismiss();
                                        }
                                    });
                                    circleFriend_button.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            share(1,count);
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                }
                            });
                            // The raw server string is shown unchanged; for example, "5.50"
                            // appears as "5.50".
                            count_msg.setText(data.getData());
                            redPackageDialog.show();
                        }else {
                            // Same closing step as the red-packet confirm handler, used here for a
                            // zero or negative reward.
                            if ("1".equals(REJECTION_SITE)) {
                                final Dialog tipsDialog = CustomProgressDialog.getTipsDialog(context, "温馨提示", "现场拒收的订单，默认返回提货物流。如提货物流拒收，请即时联系下单方确认，避免给您造成经济损失。");
                                tipsDialog.findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        tipsDialog.dismiss();
                                        finish();
                                    }
                                });
                                tipsDialog.show();
                            }else {
                                OtherUtils.showShortToastInAnyThread(act, "签收完成");
                                finish();
                            }
                        }
                    }else {
                        // Same closing step, used when the response carries no reward amount.
                        if ("1".equals(REJECTION_SITE)) {
                            final Dialog tipsDialog = CustomProgressDialog.getTipsDialog(context, "温馨提示", "现场拒收的订单，默认返回提货物流。如提货物流拒收，请即时联系下单方确认，避免给您造成经济损失。");
                            tipsDialog.findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipsDialog.dismiss();
                                    finish();
                                }
                            });
                            tipsDialog.show();
                        }else {
                            OtherUtils.showShortToastInAnyThread(act, "签收完成");
                            finish();
                        }
                    }
                } else if ("-1".equals(data.getCode())) {
                    // A separate intent is used here, so the stored order extras are kept.
                    // This screen stays open underneath the login screen.
                    confirm_button.setEnabled(true);
                    Intent loginIntent = new Intent();
                    loginIntent.setClass(context, LoginActivity.class);
                    startActivity(loginIntent);
                } else {
                    // For any other code, the screen stays open with the server message, and
                    // confirm is enabled again for another try.
                    OtherUtils.showShortToastInAnyThread(act, data.getMsg());
                    confirm_button.setEnabled(true);
                }
            }

        },true);

    }
}
