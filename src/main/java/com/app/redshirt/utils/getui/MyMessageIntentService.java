/*
 * Handles Aliyun push callbacks: it posts local notifications, speaks reminders and sends
 * notification taps to a detail screen. onMessage posts a notification with id 1 that opens
 * MainTabActivity when tapped, and sets UrlConfig.readyFlag. onNotification speaks the summary
 * under the same rule as AliReceiver. While WoDetailActivity is on top, it also records a
 * timestamp for the work order. Both tap callbacks pass the extraMap JSON to startIntent, which
 * picks the screen from msgType. For other order messages it first looks the order up on the
 * server.
 */
package com.app.redshirt.utils.getui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.app.redshirt.R;
import com.app.redshirt.RedShirtApplication;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.common.MainTabActivity;
import com.app.redshirt.activity.common.WebBaseActivity;
import com.app.redshirt.activity.home.NoticeDetailActivity;
import com.app.redshirt.activity.order.OrderDetailActivity;
import com.app.redshirt.activity.order.OrderQuoteDetailActivity;
import com.app.redshirt.activity.order.refund.RefundRefuseDetailActivity;
import com.app.redshirt.activity.wo.WoDetailActivity;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.home.MessageCheck;
import com.app.redshirt.utils.DateUtils;
import com.app.redshirt.utils.SharedPreferencesUtils;
import com.app.redshirt.utils.StringUtils;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.app.redshirt.utils.xf.XFSpeechUtils;

import java.util.Map;

import org.xutils.http.RequestParams;

public class MyMessageIntentService extends AliyunMessageIntentService {

    private static final String TAG = "MainActivity";

    /**
     * Handles one tap, where res is expected to be a JSON object string with msgType and ordNo.
     * Each intent it launches carries res under msg and come_from=notification. ORDER_WORK_NOTICE
     * opens WoDetailActivity, ORDER_MESSAGE opens the chat page in WebBaseActivity, and
     * BUSINESS_NOTICE opens NoticeDetailActivity. Any other type with an order number waits for
     * the server lookup before choosing a screen; without one it opens MainTabActivity at once.
     */
    private void startIntent(Context context, String res){
        Intent intent = new Intent();
        // setFlags replaces all flags rather than adding to them. Branches that later call
        // setFlags(NEW_TASK) drop SINGLE_TOP, while the MainTabActivity branches keep both. A
        // service can only start an activity in a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("msg", res);
        intent.putExtra("come_from", "notification");

        JSONObject jsonObj = JSON.parseObject(res);

        String msgType = jsonObj.getString("msgType");
        String ordNo = jsonObj.getString("ordNo");
        if("ORDER_WORK_NOTICE".equals(msgType)){
            intent.setClass(context, WoDetailActivity.class);
            intent.putExtra("workId", ordNo);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if ("ORDER_MESSAGE".equals(msgType)){

            String token = SharedPreferencesUtils.getSharedPreferences("token", context);
            intent.setClass(context, WebBaseActivity.class);
            // The chat URL is siteBaseUrl plus app/chat/toChat, with the stored token and ordNo as
            // query parameters. For example, token abc and ordNo 123 end the URL with
            // toChat?token=abc&ordNo=123.
            intent.putExtra("web_url", UrlConfig.siteBaseUrl.concat("app/chat/toChat?token=").
                    concat(token).concat("&ordNo=").concat(ordNo));
            intent.putExtra("title", "联系商家");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } else if("BUSINESS_NOTICE".equals(msgType)){
            intent.setClass(context, NoticeDetailActivity.class);
            intent.putExtra("msgId", ordNo);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // For these types the target screen depends on the order's current state, so the order
            // is fetched first. The intent and msgType are captured by the callback and used only
            // once the reply arrives.
            if (StringUtils.isNotEmpty(ordNo)){

                String token = SharedPreferencesUtils.getSharedPreferences("token", context);
                RequestParams params = new RequestParams();
                params.setConnectTimeout(30000);
                params.addBodyParameter("ordNo", ordNo);
                params.addBodyParameter("token", token);
                com.app.redshirt.utils.http.HBXHttpClient.post(UrlConfig.checkEntreOrderInfoUrl, params, new HBXHttpCommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        ResponseData sd = JSON.parseObject(result, ResponseData.class);
                        // Only code "1" counts as a successful lookup; any other code falls back
                        // to MainTabActivity.
                        if ("1".equals(sd.getCode())){
                            MessageCheck mc = JSON.parseObject(sd.getData(), MessageCheck.class);

                            // Refund messages are checked first, so they open the refund detail
                            // screen whatever the order status.
                            if("REFUND_NOTICE".equals(msgType) || "REFUND_RESULT_NOTICE".equals(msgType)){
                                intent.setClass(context, RefundRefuseDetailActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("recId", mc.getOrderId());
                                MyMessageIntentService.this.startActivity(intent);
                            } else {
                                // Order statuses "2" and "4" open the quote detail screen. Other
                                // statuses open OrderDetailActivity when isHasSelf is true, and
                                // MainTabActivity otherwise. The two detail screens receive the
                                // server's order id as recId.
                                if ("2".equals(mc.getOrderStatus()) || "4".equals(mc.getOrderStatus())){
                                    intent.setClass(context, OrderQuoteDetailActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("recId", mc.getOrderId());
                                    MyMessageIntentService.this.startActivity(intent);
                                } else {
                                    if(mc.isHasSelf()){
                                        intent.setClass(context, OrderDetailActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("recId", mc.getOrderId());
                                        MyMessageIntentService.this.startActivity(intent);
                                    } else {
                                        intent.setClass(context, MainTabActivity.class);
                                        MyMessageIntentService.this.startActivity(intent);
                                    }
                                }
                            }
                        } else {
                            intent.setClass(context, MainTabActivity.class);
                            MyMessageIntentService.this.startActivity(intent);
                        }
                    }
                },true);
            } else {
                intent.setClass(context, MainTabActivity.class);
                this.startActivity(intent);
            }
        }
    }

    /**
     * 接收透传消息
     */
    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Same channel id as AliReceiver uses, so notifications from both classes share one
        // channel.
        String NOTIFICATION_CHANNEL_ID = "5996773";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
        builder.setSmallIcon(R.drawable.goldstar);
        builder.setContentTitle(cPushMessage.getTitle());
        builder.setContentText(cPushMessage.getContent());
        builder.setWhen(System.currentTimeMillis());
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setAutoCancel(true).setTicker("红背心消息");

        // 设置自定义Notification点击回调代码
        Intent notificationClickIntent = new Intent();
        notificationClickIntent.setClass(context, MainTabActivity.class);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every message.
        // FLAG_IMMUTABLE is required for PendingIntents from API 31.
        PendingIntent pintent = PendingIntent.getActivity(context, 0, notificationClickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pintent);  // 设置点击回调

        UrlConfig.readyFlag = true;
        // The channel is registered before notify below, because on API 26 and up a notification
        // posted to an unregistered channel is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID, "工单消息", NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.GREEN);
            mChannel.setShowBadge(false);
            nm.createNotificationChannel(mChannel);
        }
        // The fixed id 1 makes each new message replace the last notification from this class.
        nm.notify(1, builder.build());

        String content = "onMessage, messageId: " + cPushMessage.getMessageId() + ", title: " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent();
    }

    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> map) {
        String msgType = map.get("msgType");
        String play_voice= SharedPreferencesUtils.getSharedPreferences("voice_reminder", context);
        if(!"ORDER_MESSAGE".equals(msgType) && "1".equals(play_voice)){
            XFSpeechUtils.speak(context, "红背心提醒您" + summary, "hbx-common");
        }
        if("ORDER_WORK_NOTICE".equals(msgType)){

            // The timestamp is written only while WoDetailActivity is the top activity. For ordNo
            // 123, both the preferences file and its key are worker_order_123; apply writes
            // asynchronously.
            if (RedShirtApplication.getInstance().getTopActivity() instanceof WoDetailActivity){
                String ordNo = map.get("ordNo");
                SharedPreferences luckySP = getSharedPreferences("worker_order_" + ordNo, Context.MODE_PRIVATE);
                luckySP.edit().putString("worker_order_" + ordNo, DateUtils.getTimestamp()).apply();
            }
        }
        String content = "Receive notification, title: " + title + ", summary: " + summary + ", extraMap: " + map;
    }

    /**
     * 通知点击且未配置点击动作时，按消息内容打开对应页面
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        String content = "onNotificationClickedWithNoAction, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap;
        // extraMap is the JSON string that startIntent parses. onNotificationOpened passes it the
        // same way, so both callbacks open the same screen.
        startIntent(context, extraMap);
    }

    /**
     * 通知打开回调，按消息内容打开对应页面
     */
    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        String content = "onNotificationOpened, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap;
        startIntent(context, extraMap);
    }


    @Override
    protected void onNotificationRemoved(Context context, String messageId) {

    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        // App在前台显示通知时的回调
        String content = "onNotificationReceivedInApp, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap +
                ", openType:" + openActivity + ", openActivity:" + openActivity + ", openUrl:" + openUrl;
    }

}
