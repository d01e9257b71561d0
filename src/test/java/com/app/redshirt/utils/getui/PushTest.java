/*
 * Runs push messages through MyMessageIntentService and checks what the app does with each: the
 * notifications it posts, speech when the voice_reminder preference is on, the screen a tapped
 * notification opens, and the reload of a work order screen that is already open. Every test
 * starts logged in as worker01, and every delivery carries the same fixed title.
 */
package com.app.redshirt.utils.getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import com.alibaba.sdk.android.push.PushDelivery;
import com.app.redshirt.R;
import com.app.redshirt.StandIn;
import com.app.redshirt.activity.common.MainTabActivity;
import com.app.redshirt.activity.common.WebBaseActivity;
import com.app.redshirt.activity.home.NoticeDetailActivity;
import com.app.redshirt.activity.order.OrderDetailActivity;
import com.app.redshirt.activity.order.OrderQuoteDetailActivity;
import com.app.redshirt.activity.order.refund.RefundRefuseDetailActivity;
import com.app.redshirt.activity.wo.WoDetailActivity;
import com.app.redshirt.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Pushes delivered to the app's push service and receiver as the push SDK hands them on. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        StandIn.logIn(app, "worker01");
    }

    /**
     * Builds the PushDelivery intent for the given event kind, with extMap as JSON text.
     * Robolectric then calls the service's handleIntent with it on the test thread, so the
     * service's synchronous work is done when this returns.
     */
    private void deliver(String event, String summary, String extMap) {
        Intent push = PushDelivery.intent(app, MyMessageIntentService.class, event, "订单提醒", summary, extMap);
        Robolectric.buildIntentService(MyMessageIntentService.class, push).create().handleIntent();
    }

    @Test
    public void aPassThroughMessageIsShownAsANotificationByTheServiceAndTheReceiver() {
        deliver(PushDelivery.MESSAGE, "您有新的订单", "{}");
        // The same message also goes straight to AliReceiver.onReceive, so both paths have posted
        // before the notification manager is read.
        new AliReceiver().onReceive(app, PushDelivery.intent(app, AliReceiver.class, PushDelivery.MESSAGE, "订单提醒", "您有新的订单", "{}"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two notifications are expected: id 1 with the delivered title, and id 65535.
        assertEquals("订单提醒", shadowOf(shadowOf(notifications).getNotification(1)).getContentTitle().toString());
        assertNotNull(shadowOf(notifications).getNotification(65535));
    }

    @Test
    public void aNotificationIsSpokenOnlyWithTheVoiceSwitchOn() {
        // Clears the shadow's record of the last TextToSpeech, so an engine made in an earlier
        // test can't affect the null check below.
        ShadowTextToSpeech.reset();
        deliver(PushDelivery.NOTIFICATION, "新订单待预约", "{\"msgType\":\"ORDER_NOTICE\",\"ordNo\":\"HBX20260011\"}");
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
        SharedPreferencesUtils.setSharedPreferences("voice_reminder", "1", app);
        deliver(PushDelivery.NOTIFICATION, "新订单待预约", "{\"msgType\":\"ORDER_NOTICE\",\"ordNo\":\"HBX20260011\"}");
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The test fires the stored onInit with SUCCESS, which lets the app's listener speak the
        // fixed prefix followed by the delivery's summary.
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("红背心提醒您新订单待预约", shadowOf(speech).getLastSpokenText());
    }

    @Test
    public void aTappedNotificationOpensTheScreenOfItsMessageType() {
        // Each row holds the message type, the ordNo, the expected screen class, the extra to
        // check and that extra's expected value; a null extra name checks the class only. For
        // ORDER_NOTICE the screen depends on the order: HBX20260020 opens OrderQuoteDetailActivity
        // with recId R5020, HBX20260011 opens OrderDetailActivity with R5011, and HBX20269999
        // falls back to MainTabActivity.
        String[][] routes = {
                {"ORDER_WORK_NOTICE", "W6001", WoDetailActivity.class.getName(), "workId", "W6001"},
                {"ORDER_MESSAGE", "HBX20260001", WebBaseActivity.class.getName(), "title", "联系商家"},
                {"BUSINESS_NOTICE", "M4002", NoticeDetailActivity.class.getName(), "msgId", "M4002"},
                {"REFUND_NOTICE", "RF7001", RefundRefuseDetailActivity.class.getName(), "recId", "RF7001"},
                {"ORDER_NOTICE", "HBX20260020", OrderQuoteDetailActivity.class.getName(), "recId", "R5020"},
                {"ORDER_NOTICE", "HBX20260011", OrderDetailActivity.class.getName(), "recId", "R5011"},
                {"ORDER_NOTICE", "HBX20269999", MainTabActivity.class.getName(), null, null}};
        for (String[] route : routes) {
            deliver(PushDelivery.OPENED, "消息", "{\"msgType\":\"" + route[0] + "\",\"ordNo\":\"" + route[1] + "\"}");
            StandIn.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
            // getNextStartedActivity removes the intent it returns, so each row sees only the
            // start its own delivery caused.
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(route[0], route[2], opened.getComponent().getClassName());
            if (route[3] != null) {
                assertEquals(route[4], opened.getStringExtra(route[3]));
            }
        }
    }

    @Test
    public void thePushPopupScreenOpensTheOrderOfATappedNotice() {
        // Here extMap reaches AliMessageActivity as a serializable HashMap extra, not as the JSON
        // text that deliver passes.
        java.util.HashMap<String, String> extMap = new java.util.HashMap<>();
        extMap.put("msgType", "ORDER_NOTICE");
        extMap.put("ordNo", "HBX20260011");
        Intent popup = new Intent(app, com.app.redshirt.activity.common.AliMessageActivity.class)
                .putExtra("title", "消息").putExtra("summary", "新订单").putExtra("extMap", extMap);
        // setup takes the activity through create, start and resume; it must open the same order
        // as the HBX20260011 row above.
        Robolectric.buildActivity(com.app.redshirt.activity.common.AliMessageActivity.class, popup).setup();
        StandIn.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("R5011", opened.getStringExtra("recId"));
    }

    @Test
    public void aWorkOrderReplyRefreshesTheOpenWorkOrder() {
        WoDetailActivity thread = Robolectric.buildActivity(WoDetailActivity.class,
                new Intent(app, WoDetailActivity.class).putExtra("workId", "W6001")).setup().get();
        RecyclerView lines = thread.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 1);
        // Adds a reply with detailType "1" to the details of the W6001 record that StandIn.record
        // returns, so the next load of the thread has two lines.
        StandIn.record("orderWorks", "workId", "W6001").getJSONArray("details").add(new JSONObject()
                .fluentPut("userName", "客服小李").fluentPut("detailType", "1").fluentPut("content", "已改约到明天"));
        // The reply arrives after the collector has run, as it would on a phone.
        System.gc();
        // After the reply is added, this ORDER_WORK_NOTICE for W6001 is the only other step, so
        // reaching two lines shows that the push made the open screen reload.
        deliver(PushDelivery.NOTIFICATION, "工单有新回复", "{\"msgType\":\"ORDER_WORK_NOTICE\",\"ordNo\":\"W6001\"}");
        StandIn.waitFor(() -> lines.getAdapter().getItemCount() == 2);
    }
}
