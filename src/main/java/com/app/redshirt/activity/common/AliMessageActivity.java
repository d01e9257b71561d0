/*
 * Opens the right screen when the user taps a push notification, based on the notification's extra
 * key/value map. onSysNoticeOpened reads msgType and ordNo from the map and the saved token from
 * shared preferences. Work notices, chat messages and business notices go straight to their detail
 * screens. Any other message with an order number is first checked with the server, and the reply
 * decides between refund, quote, order detail or the main tab. The context field is set in
 * onCreate so later code can start activities with it. startIntent follows the same routing but
 * reads the map directly and reuses a single intent.
 */
package com.app.redshirt.activity.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.app.redshirt.R;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.home.NoticeDetailActivity;
import com.app.redshirt.activity.order.OrderDetailActivity;
import com.app.redshirt.activity.order.OrderQuoteDetailActivity;
import com.app.redshirt.activity.order.refund.RefundRefuseDetailActivity;
import com.app.redshirt.activity.wo.WoDetailActivity;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.home.MessageCheck;
import com.app.redshirt.utils.SharedPreferencesUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 阿里推送通知打开后的中转Activity，按消息类型跳转到对应页面
 */
public class AliMessageActivity extends AndroidPopupActivity {

    /**
     * Set in onCreate and used later to start activities, including from inside the request
     * callbacks.
     */
    protected Context context;
    static final String TAG = "PopupPushActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        // The status bar is made translucent before super.onCreate, using a light grey colour.
        QMUIStatusBarHelper.translucent(this, Color.parseColor("#FFf3f3f3"));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ali_message_activity);
    }

    @Override
    public void onPause() {
        // Pairs with onResume so the analytics library can track time spent on this page.
        super.onPause();
        //可以做下埋点
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        // The resume and pause calls must stay paired for the analytics session count to balance.
        super.onResume();
        //可以做下埋点
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onSysNoticeOpened(String title, String content, Map<String, String> extMap) {
        // Called by the push library with the notification's title, content and extra key/value
        // map; every branch below ends by starting one screen or sending a server request.
        String toast = "点击辅助弹窗通知 :title" + title + "content" + content;
        String extMapString = "extMap" + extMap;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Mode 0 is MODE_PRIVATE. The token defaults to "" when none has been saved, so it can be
        // concatenated below without a null check.
        SharedPreferences sp = getSharedPreferences("hongbeixin_config", 0);
        String token = sp.getString("token", "");

            // This finishes the activity and starts the main tab before any branch runs. finish
            // only marks the activity, so this method keeps running and the screen picked below
            // still starts on top.
            moveMainTabActivity();

        // String concatenation turns a missing key into the text "null". For example, with no
        // "push_driver" key the bundle value is "null" rather than a null reference.
        bundle.putString("push_driver", "" + extMap.get("push_driver"));
        bundle.putString("content", "" + extMap.get("content"));
        // Serialising the map and parsing it back gives a JSONObject. Its getString returns null
        // for absent keys, so msgType and ordNo may be null.
        String toJSONString = JSON.toJSONString(extMap);

        JSONObject object = JSON.parseObject(toJSONString);
        String msgType = object.getString("msgType");
        String toast2 = "点击辅助弹窗通知 :title" + title + "content" + content;
        String extMapString2 = "extMap" + msgType;
        String toast3 = "点击辅助弹窗通知 :title" + title + "content" + content;
        String extMapString3 = "extMap" + object;
        String toast4 = "点击辅助弹窗通知 :title" + title + "content" + content;
        String extMapString4 = "extMap" + token;
        String ordNo = object.getString("ordNo");

        // Putting the constant first keeps a null msgType from throwing; it simply falls through
        // to the next test.
        if ("ORDER_WORK_NOTICE".equals(msgType)) {
            Intent intentWo = new Intent(this, WoDetailActivity.class);
            intentWo.putExtra("workId", ordNo);
            intentWo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentWo);
        } else if ("ORDER_MESSAGE".equals(msgType)) {
            String toast5 = "点击辅助弹窗通知 :title2" + title + "content" + content;
            String extMapString5 = "extMap" + extMap;
            Intent intentMsg = new Intent(this, WebBaseActivity.class);
            // The chat URL is siteBaseUrl plus "app/chat/toChat?token=" and the two values. With
            // token "abc" and ordNo "123" it ends in "app/chat/toChat?token=abc&ordNo=123".
            intentMsg.putExtra("web_url", UrlConfig.siteBaseUrl.concat("app/chat/toChat?token=").concat(token).concat("&ordNo=").concat(ordNo));
            intentMsg.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentMsg.putExtras(bundle);
            // The activity is finished before the new screen starts. The start still happens
            // because finish does not interrupt the method.
            finish();
            startActivity(intentMsg);
        } else if ("BUSINESS_NOTICE".equals(msgType)) {
            Intent intentNotice = new Intent(this, NoticeDetailActivity.class);
            intentNotice.putExtra("msgId", ordNo);
            intentNotice.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            finish();
            startActivity(intentNotice);
        } else if (StringUtils.isNotEmpty(ordNo)) {
            RequestParams params = new RequestParams();
            // 30 * 1000 gives a 30,000 ms connect timeout.
            params.setConnectTimeout(30 * 1000);
            params.addBodyParameter("ordNo", ordNo);
            params.addBodyParameter("token", token);
            HBXHttpClient.post(UrlConfig.checkEntreOrderInfoUrl, params,
                    new HBXHttpCommonCallback<String>() {
                        @Override
                        public void onCancelled(Callback.CancelledException e) {
                            super.onCancelled(e);
                        }

                        @Override
                        public void onError(Throwable e, boolean isOnCallback) {
                            super.onError(e, isOnCallback);
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        // Runs when the check request succeeds. The reply is parsed into
                        // ResponseData, and only code "1" goes on to read its data as a
                        // MessageCheck.
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            ResponseData data = JSON.parseObject(result, ResponseData.class);
                            if ("1".equals(data.getCode())) {
                                MessageCheck check = JSON.parseObject(data.getData(), MessageCheck.class);
                                // Refund message types are tested first, so they open the refund
                                // detail screen whatever the order status is.
                                if ("REFUND_NOTICE".equals(msgType) || "REFUND_RESULT_NOTICE".equals(msgType)) {
                                    moveRefundRefuseDetailActivity(check);
                                } else if ("2".equals(check.getOrderStatus()) || "4".equals(check.getOrderStatus())) {
                                    moveOrderQuoteDetailActivity(check);
                                } else {
                                    if (check.isHasSelf()) {
                                        moveOrderDetailActivity(check);
                                    } else {
                                        // Unlike moveMainTabActivity, this path starts the main
                                        // tab without finishing this activity.
                                        Intent intent = new Intent();
                                        intent.setClass(context, MainTabActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            } else {
                                // Any code other than "1" returns to the main tab.
                                moveMainTabActivity();
                            }
                        }
                    }, true);
        } else {
            // With no order number and no known type, the main tab opens and this activity
            // finishes.
            intent.setClass(this, MainTabActivity.class);
            finish();
            startActivity(intent);
        }
    }

    /**
     * 进入主页面
     */
    private void moveMainTabActivity() {
        Intent intent = new Intent();
        intent.setClass(this, MainTabActivity.class);
        finish();
        startActivity(intent);
    }

    /**
     * 跳转退款拒绝详情
     */
    private void moveRefundRefuseDetailActivity(MessageCheck check) {
        // Passes the order id from the server check as "recId". The NEW_TASK flag is set, and this
        // activity is left open.
        Intent intent;
        intent = new Intent();
        intent.setClass(this, RefundRefuseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("recId", check.getOrderId());
        startActivity(intent);
    }

    /**
     * 跳转订单详情
     */
    private void moveOrderDetailActivity(MessageCheck check) {
        // Order id from the check goes in as "recId"; the activity is not finished here.
        Intent mIntent = new Intent();
        mIntent.setClass(this, OrderDetailActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.putExtra("recId", check.getOrderId());
        startActivity(mIntent);
    }

    /**
     * 跳转报价订单详情
     */
    private void moveOrderQuoteDetailActivity(MessageCheck check) {
        // Opened for order statuses "2" and "4"; the order id is passed as "recId".
        Intent mIntent = new Intent();
        mIntent.setClass(this, OrderQuoteDetailActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.putExtra("recId", check.getOrderId());
        startActivity(mIntent);
    }

    /**
     * Routes a notification map the same way as onSysNoticeOpened, but reads msgType and ordNo
     * straight from the map and fetches the token through SharedPreferencesUtils. One intent is
     * used for every route, so the SINGLE_TOP flag and the "come_from" value "notification" travel
     * with whichever screen it opens.
     */
    private void startIntent(Context context, Map<String, String> map) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("come_from", "notification");

        String msgType = map.get("msgType");
        String orderNo = map.get("ordNo");
        if ("ORDER_WORK_NOTICE".equals(msgType)) {
            intent.setClass(context, WoDetailActivity.class);
            intent.putExtra("workId", orderNo);
            startActivity(intent);
        } else if ("ORDER_MESSAGE".equals(msgType)) {
            // Unlike onSysNoticeOpened, this chat route also sets the page title extra.
            String token = SharedPreferencesUtils.getSharedPreferences("token", context);
            intent.setClass(context, WebBaseActivity.class);
            intent.putExtra("web_url", UrlConfig.siteBaseUrl.concat("app/chat/toChat?token=").concat(token).concat("&ordNo=").concat(orderNo));
            intent.putExtra("title", "联系商家");
            startActivity(intent);
        } else if ("BUSINESS_NOTICE".equals(msgType)) {
            intent.setClass(context, NoticeDetailActivity.class);
            intent.putExtra("msgId", orderNo);
            startActivity(intent);
        } else if (StringUtils.isNotEmpty(orderNo)) {
            String token = SharedPreferencesUtils.getSharedPreferences("token", context);
            RequestParams params = new RequestParams();
            params.setConnectTimeout(30 * 1000);
            params.addBodyParameter("ordNo", orderNo);
            params.addBodyParameter("token", token);
            // The callback captures msgType and the shared intent, then sets the target class on
            // that intent once the reply arrives.
            HBXHttpClient.post(UrlConfig.checkEntreOrderInfoUrl, params,
                    new HBXHttpCommonCallback<String>() {
                        @Override
                        public void onCancelled(Callback.CancelledException e) {
                            super.onCancelled(e);
                        }

                        @Override
                        public void onError(Throwable e, boolean isOnCallback) {
                            super.onError(e, isOnCallback);
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            ResponseData data = JSON.parseObject(result, ResponseData.class);
                            if ("1".equals(data.getCode())) {
                                MessageCheck check = JSON.parseObject(data.getData(), MessageCheck.class);
                                // Refund types win over status, just as in onSysNoticeOpened.
                                if ("REFUND_NOTICE".equals(msgType) || "REFUND_RESULT_NOTICE".equals(msgType)) {
                                    intent.setClass(context, RefundRefuseDetailActivity.class);
                                    intent.putExtra("recId", check.getOrderId());
                                    startActivity(intent);
                                } else if ("2".equals(check.getOrderStatus()) || "4".equals(check.getOrderStatus())) {
                                    intent.setClass(context, OrderQuoteDetailActivity.class);
                                    intent.putExtra("recId", check.getOrderId());
                                    startActivity(intent);
                                } else {
                                    if (check.isHasSelf()) {
                                        intent.setClass(context, OrderDetailActivity.class);
                                        intent.putExtra("recId", check.getOrderId());
                                        startActivity(intent);
                                    } else {
                                        intent.setClass(context, MainTabActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            } else {
                                intent.setClass(context, MainTabActivity.class);
                                startActivity(intent);
                            }
                        }
                    }, true);
        } else {
            intent.setClass(context, MainTabActivity.class);
            startActivity(intent);
        }
    }
}
