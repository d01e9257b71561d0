/*
 * Covers the message centre, order messages, announcements and the home message centre, each test
 * logged in as a given worker on StandIn's business server. The server is kept in a field so that
 * tests can read its data after the app has changed it, such as the read flags set by marking
 * everything read. As in the other list tests, adapter counts include two label rows, and tapRow
 * offsets a data row by one and returns the intent the click started.
 */
package com.app.redshirt.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.app.redshirt.StandIn.rows;
import static com.app.redshirt.StandIn.text;
import static com.app.redshirt.StandIn.waitRows;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.app.redshirt.R;
import com.app.redshirt.StandIn;
import com.app.redshirt.activity.home.MessageActivity;
import com.app.redshirt.activity.home.NoticeDetailActivity;
import com.app.redshirt.activity.order.OrderDetailActivity;
import com.app.redshirt.activity.study.ExamActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.BusinessServer;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * StandIn.server() returns the instance it started earlier when there is one, so this field
     * sees the state that the app's requests changed.
     */
    private final BusinessServer server = StandIn.server();

    private Intent tapRow(Activity screen, int row) {
        rows(screen).performItemClick(null, row + 1, row);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void messageCentreCountsOpensTheChatAndMarksAllRead() {
        String token = StandIn.logIn(app, "worker03");
        NewMessageActivity centre = Robolectric.buildActivity(NewMessageActivity.class).setup().get();
        // Both unread badges are filled from the server, so they are polled before the rows are
        // counted.
        StandIn.waitFor(() -> "1".equals(text(centre, R.id.msg_3)) && "1".equals(text(centre, R.id.msg_1)));
        waitRows(centre, 3);
        Intent chat = tapRow(centre, 2);
        assertEquals(ExamActivity.class.getName(), chat.getComponent().getClassName());
        // The chat row opens in ExamActivity with a URL built from the stored token and the chat's
        // order number.
        assertTrue(chat.getStringExtra("web_url").endsWith("app/chat/toChat?token=" + token + "&ordNo=HBX20260004"));
        assertEquals(ServiceAnnouncementListViewActivity.class.getName(), tapRow(centre, 0).getComponent().getClassName());
        assertEquals(OrderMessageListViewActivity.class.getName(), tapRow(centre, 1).getComponent().getClassName());

        // The right navigation button marks everything read; the wait below checks that both
        // badges turn GONE.
        StandIn.tap(centre.findViewById(R.id.nav_right));
        StandIn.waitFor(() -> centre.findViewById(R.id.msg_3).getVisibility() == View.GONE
                && centre.findViewById(R.id.msg_1).getVisibility() == View.GONE);
        // Keeps idling the main looper for another 500 ms, so that answers still pending after the
        // badges hide are handled before the server's data is read.
        long settled = System.currentTimeMillis() + 500;
        StandIn.waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(3 + 2, rows(centre).getAdapter().getCount());
        // The chat and message records checked here are expected to hold 1 in their read flags
        // after the mark-all.
        assertEquals("1", server.data().getJSONArray("chats").getJSONObject(3).getString("crStatus"));
        assertEquals("1", server.data().getJSONArray("messages").getJSONObject(4).getString("messageStatus"));
        // Pulled down, the summary rows carry the cleared counts.
        StandIn.pull(rows(centre), false);
        // After the reload, the summary rows at positions 1 and 2 must both show crStatus 0.
        StandIn.waitFor(() -> rows(centre).getAdapter().getCount() == 3 + 2 && "0".equals(status(centre, 1)) && "0".equals(status(centre, 2)));
    }

    private static String status(Activity screen, int position) {
        // Casts the adapter item to the Message model. Positions count the label row, so 1 is the
        // first data row.
        return ((com.app.redshirt.model.home.Message) rows(screen).getAdapter().getItem(position)).getCrStatus();
    }

    @Test
    public void anOrderMessageIsReadAndOpensOnlyTheWorkersOwnOrder() {
        StandIn.logIn(app, "worker01");
        OrderMessageListViewActivity list = Robolectric.buildActivity(OrderMessageListViewActivity.class).setup().get();
        waitRows(list, 2);
        // Clicks the first data row. The start it leads to is polled with peek and then taken, so
        // the intent is still there to read.
        rows(list).performItemClick(null, 1, 0);
        StandIn.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent own = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), own.getComponent().getClassName());
        assertEquals("R5011", own.getStringExtra("recId"));
        // Reading the message reloads the list, which then shows it read.
        StandIn.waitFor(() -> rows(list).getAdapter().getCount() == 4
                && "1".equals(((com.app.redshirt.model.home.Message) rows(list).getAdapter().getItem(1)).getMessageStatus()));
        // The second data row opens no order; the test instead waits for a toast with the expected
        // text.
        rows(list).performItemClick(null, 2, 1);
        StandIn.waitFor(() -> "该订单已指派其他师傅".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anAnnouncementOpensItsNoticeWithPicturesFittedToTheScreen() {
        StandIn.logIn(app, "worker01");
        ServiceAnnouncementListViewActivity list = Robolectric.buildActivity(ServiceAnnouncementListViewActivity.class).setup().get();
        waitRows(list, 2);
        Intent notice = tapRow(list, 0);
        assertEquals(NoticeDetailActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("M4002", notice.getStringExtra("msgId"));

        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, notice).setup().get();
        StandIn.waitFor(() -> "服务规范更新".equals(text(detail, R.id.title)));
        // Reads the HTML last passed to loadDataWithBaseURL, which is expected to set pictures to
        // full width.
        String html = shadowOf((WebView) detail.findViewById(R.id.content)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("width=\"100%\""));
    }

    @Test
    public void homeMessageCentreSwitchesTabsAndShowsUnreadOnly() {
        StandIn.logIn(app, "worker01");
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The first tab shows 3 data rows. Tapping the notice image switches to 2, and the radio
        // button to 1, the message whose id is then checked.
        waitRows(centre, 3);
        StandIn.tap(centre.findViewById(R.id.notice_msg_img));
        waitRows(centre, 2);
        StandIn.tap(centre.findViewById(R.id.radio_msg));
        waitRows(centre, 1);
        assertEquals("M4004", ((com.app.redshirt.model.home.Message) rows(centre).getAdapter().getItem(1)).getMsgId());
    }
}
