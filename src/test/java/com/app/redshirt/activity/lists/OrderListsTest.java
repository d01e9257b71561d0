/*
 * Opens each order list screen the way the orders tab does: a title extra plus either a status
 * code or today's date. It then checks the rows, tab counts and detail screens that the server's
 * data yields for worker01. open takes the activity with that intent through its full lifecycle.
 * waitRows and StandIn.waitFor then poll the main looper until the server's answers are shown.
 * tapRow clicks a data row and returns the intent it started, so each test can check both the
 * target class and the extra that carries the record's key.
 */
package com.app.redshirt.activity.lists;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.app.redshirt.StandIn.rows;
import static com.app.redshirt.StandIn.text;
import static com.app.redshirt.StandIn.waitRows;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.app.redshirt.R;
import com.app.redshirt.StandIn;
import com.app.redshirt.activity.order.OrderDetailActivity;
import com.app.redshirt.activity.order.OrderQuoteDetailActivity;
import com.app.redshirt.activity.order.claims.ClaimsDetailActivity;
import com.app.redshirt.activity.order.refund.RefundRefuseDetailActivity;
import com.app.redshirt.activity.study.ExamActivity;
import com.app.redshirt.activity.wo.WoDetailActivity;
import com.app.redshirt.model.wo.WoItem;
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

/** Each list as the orders tab opens it (extras title and status, or title and day). */
@RunWith(RobolectricTestRunner.class)
public class OrderListsTest {
    /**
     * LocalDate.toString gives the ISO yyyy-MM-dd form. The same string is expected as the prefix
     * of the day list's title.
     */
    private static final String TODAY = LocalDate.now().toString();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        StandIn.logIn(app, "worker01");
    }

    /**
     * Every list here gets the title extra; key is either status or day, depending on how the tab
     * opens that screen.
     */
    private <T extends Activity> T open(Class<T> screen, String title, String key, String value) {
        Intent intent = new Intent(app, screen).putExtra("title", title).putExtra(key, value);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
    /** Taps a data row and returns the screen it starts. */
    private Intent tapRow(Activity screen, int row) {
        // Data rows sit one position below their index because position 0 is a label row. For
        // example, row 0 is clicked at position 1 with id 0.
        rows(screen).performItemClick(null, row + 1, row);
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    @Test
    public void appointmentListPagesTabsRefreshesAndOpensTheOrder() {
        OrderListActivity list = open(OrderListActivity.class, "预约派工列表", "status", "8");
        waitRows(list, 5);
        // The arrival count is polled because it may be filled after the rows. The failure count
        // is then read without waiting.
        StandIn.waitFor(() -> "已到货(6)".equals(text(list, R.id.arrival_num)));
        assertEquals("预约失败(1)", text(list, R.id.error_num));
        // Pulling up from the end loads the next page, which grows the list from 5 to 6 rows.
        // Pulling down then reloads from the first page, back to 5.
        StandIn.pull(rows(list), true);
        waitRows(list, 6);
        StandIn.pull(rows(list), false);
        waitRows(list, 5);
        // This tab narrows the list to a single order, whose order number is checked in the intent
        // its row starts.
        StandIn.tap(list.findViewById(R.id.twox));
        waitRows(list, 1);
        Intent order = tapRow(list, 0);
        assertOpens(OrderDetailActivity.class, order);
        assertEquals("HBX20260007", order.getStringExtra("ordNo"));
    }

    @Test
    public void dayListShowsTheDayAndItsOrders() {
        DayListActivity list = open(DayListActivity.class, "待结算", "day", TODAY);
        waitRows(list, 5);
        assertEquals(TODAY + "待结算", text(list, R.id.title));
        assertOpens(OrderDetailActivity.class, tapRow(list, 1));
    }

    @Test
    public void quoteListOpensTheQuoteDetail() {
        QuoteListActivity list = open(QuoteListActivity.class, "已报价列表", "status", "2");
        waitRows(list, 5);
        Intent quote = tapRow(list, 1);
        assertOpens(OrderQuoteDetailActivity.class, quote);
        assertEquals("O2005", quote.getStringExtra("recId"));
    }

    @Test
    public void settleListOfADayShowsThatDaysSettledOrders() {
        SettleListActivity list = open(SettleListActivity.class, "已结算", "day", TODAY);
        waitRows(list, 1);
        assertOpens(OrderDetailActivity.class, tapRow(list, 0));
    }

    @Test
    public void workOrderListCountsEachStateAndOpensTheThread() {
        AbnormalListActivity list = open(AbnormalListActivity.class, "异常列表", "status", "0");
        QMUIBasicTabSegment tabs = list.findViewById(R.id.tab_segment);
        // The tab segment is built from the server's counts, so the number of tabs and the third
        // tab's label are polled together.
        StandIn.waitFor(() -> tabs.getTabCount() == 3 && "已完结(1)".equals(String.valueOf(tabs.getTab(2).getText())));
        waitRows(list, 5);
        tabs.selectTab(2);
        // After the third tab is selected, 3 adapter entries means one data row plus the two label
        // rows, and item 1 is that row's work order.
        StandIn.waitFor(() -> rows(list).getAdapter().getCount() == 3
                && "W6003".equals(((WoItem) rows(list).getAdapter().getItem(1)).getWorkId()));
        Intent thread = tapRow(list, 0);
        assertOpens(WoDetailActivity.class, thread);
        // The started thread carries a status name, not the 0 code the list was opened with.
        assertEquals("PROCESSED", thread.getStringExtra("status"));
    }

    @Test
    public void finishedListCountsReturnedAndIrregularOrders() {
        FinishListActivity list = open(FinishListActivity.class, "已完成列表", "status", "10");
        waitRows(list, 5);
        StandIn.waitFor(() -> "返货(1)".equals(text(list, R.id.tab_text_2)));
        assertEquals("全部(6)", text(list, R.id.tab_text_1));
        StandIn.tap(list.findViewById(R.id.tab_text_3));
        waitRows(list, 1);
        assertEquals("HBX20260015", tapRow(list, 0).getStringExtra("ordNo"));
    }

    @Test
    public void refundListOpensTheRefundAndShowsAnEmptyTabOfADay() {
        RefundListActivity list = open(RefundListActivity.class, "退款", "day", TODAY);
        waitRows(list, 1);
        // Inflates the first data row's view straight from the adapter at position 1, so its
        // status label can be read without laying out the list.
        View row = rows(list).getAdapter().getView(1, null, rows(list));
        assertEquals("退款中", ((android.widget.TextView) row.findViewById(R.id.refund_status)).getText().toString());
        StandIn.waitFor(() -> "已处理(0)".equals(text(list, R.id.tab_text_2)));
        Intent refund = tapRow(list, 0);
        assertOpens(RefundRefuseDetailActivity.class, refund);
        assertEquals("RF7001", refund.getStringExtra("recId"));
        StandIn.tap(list.findViewById(R.id.tab_text_2));
        // An empty tab shows the not_order view instead of rows; the wait covers the reload that
        // the tab tap starts.
        StandIn.waitFor(() -> list.findViewById(R.id.not_order).getVisibility() == View.VISIBLE);
    }

    @Test
    public void complaintListOpensTheComplaintAndTheRules() {
        ComplaintListActivity list = open(ComplaintListActivity.class, "投诉列表", "status", "-1");
        waitRows(list, 5);
        StandIn.waitFor(() -> "申诉中(1)".equals(text(list, R.id.tab_text_3)));
        assertEquals("HBX20260011", tapRow(list, 0).getStringExtra("ordNo"));
        // The right button opens the complaint rules in ExamActivity, with the title passed as an
        // extra.
        StandIn.tap(list.findViewById(R.id.right_btn));
        Intent rules = shadowOf(app).getNextStartedActivity();
        assertOpens(ExamActivity.class, rules);
        assertEquals("投诉规则", rules.getStringExtra("title"));
    }

    @Test
    public void serveListCountsWaitingOverdueAndDelayedOrders() {
        ServeListActivity list = open(ServeListActivity.class, "待服务列表", "status", "9");
        waitRows(list, 5);
        StandIn.waitFor(() -> "超期(1)".equals(text(list, R.id.tab_text_2)));
        StandIn.tap(list.findViewById(R.id.tab_text_3));
        waitRows(list, 1);
        assertOpens(OrderDetailActivity.class, tapRow(list, 0));
    }

    @Test
    public void claimsListOfADayShowsThatDaysClaimsAlone() {
        ClaimsListActivity list = open(ClaimsListActivity.class, "理赔", "day", TODAY);
        waitRows(list, 1);
        // The processed tab counts zero before it is tapped, so the empty view afterwards comes
        // from that tab's reload.
        StandIn.waitFor(() -> "已处理(0)".equals(text(list, R.id.tab_text_2)));
        Intent claim = tapRow(list, 0);
        assertOpens(ClaimsDetailActivity.class, claim);
        assertEquals("CL9001", claim.getStringExtra("claimsId"));
        StandIn.tap(list.findViewById(R.id.tab_text_2));
        StandIn.waitFor(() -> list.findViewById(R.id.not_order).getVisibility() == View.VISIBLE);
    }
}
