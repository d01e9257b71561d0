/*
 * Receives Aliyun push callbacks. A pushed message becomes a local notification on the 工单消息
 * channel, and a system notification may be read aloud. onMessage also sets the shared
 * UrlConfig.readyFlag to true. The remaining callbacks only build description strings.
 */
package com.app.redshirt.utils.getui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.app.redshirt.R;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.utils.SharedPreferencesUtils;
import com.app.redshirt.utils.xf.XFSpeechUtils;

import java.util.Map;

/**
 * 阿里云消息推送接口实现，用于接收推送的消息
 *
 */
public class AliReceiver extends com.alibaba.sdk.android.push.MessageReceiver {

    public static final String REC_TAG = "receiver";

    /**
     * 收到推送消息时显示通知
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posted to the work-order channel: on API 26 and up a notification needs a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel("5996773", "工单消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The channel id given to the builder must match the one registered above.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "5996773");
        builder.setSmallIcon(R.mipmap.small_white);
        builder.setContentTitle(cPushMessage.getTitle());
        builder.setContentText(cPushMessage.getContent());
        builder.setWhen(System.currentTimeMillis());
        // PRIORITY_HIGH applies below API 26; from API 26 the channel's IMPORTANCE_DEFAULT decides
        // how the notification is shown.
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setAutoCancel(true).setTicker("红背心消息");
        UrlConfig.readyFlag = true;
        // The fixed id 65535 makes each new message replace the previous notification instead of
        // stacking.
        nm.notify(65535, builder.build());
    }

    /**
     * 收到通知时按设置进行语音提醒
     */
    @Override
    public void onNotification(Context context, String s, String s1, Map<String, String> map) {
        // Speech plays only when the voice_reminder preference is exactly "1" and msgType is not
        // ORDER_MESSAGE. A missing msgType gives null, which also passes the check. The summary s1
        // follows the fixed spoken prefix.
        String msgType = map.get("msgType");
        String play_voice= SharedPreferencesUtils.getSharedPreferences("voice_reminder", context);
        if(!"ORDER_MESSAGE".equals(msgType) && "1".equals(play_voice)){
            XFSpeechUtils.speak(context, "红背心提醒您" + s1, "hbx-common");
        }
    }

    /**
     * 通知点击且未配置点击动作时的回调
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String s, String s1, String s2) {
        String content = "onNotificationClickedWithNoAction, title: " + s + ", summary: " + s1 + ", extraMap:" + s2;
    }

    /**
     * 通知打开回调
     */
    @Override
    public void onNotificationOpened(Context context, String s, String s1, String s2) {
        String content = "onNotificationOpened, title: " + s + ", summary: " + s1 + ", extraMap:" + s2;
    }

    /**
     * 通知被删除时触发
     */
    @Override
    protected void onNotificationRemoved(Context context, String s) {

    }


    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        // App在前台显示通知时的回调
        String content = "onNotificationReceivedInApp, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap +
                ", openType:" + openType + ", openActivity:" + openActivity + ", openUrl:" + openUrl;
    }
}
