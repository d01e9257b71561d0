/*
 * Covers the work-order screens as worker01, logged in before each test. The chooser passes the
 * order number on to the add and list screens. A new ticket is refused until a type is picked, and
 * then stored with its answers joined into the remark. The list opens a ticket's conversation,
 * where a message is added and the ticket is closed as solved. An abnormal work order gets a reply
 * and a "resolved" vote. Results are read back from the server with StandIn.record.
 */
package com.app.redshirt.activity.wo;

import static com.app.redshirt.StandIn.record;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.app.redshirt.R;
import com.app.redshirt.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.BusinessServer;

@RunWith(RobolectricTestRunner.class)
public class WorkOrderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final BusinessServer server = StandIn.server();

    @Before
    public void logIn() {
        StandIn.logIn(app, "worker01");
    }

    /**
     * Takes the next started intent off the queue.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Lays a list out so that its rows exist, and returns the row at this position. */
    private static View row(RecyclerView list, int position) {
        // Exact specs, 480 wide and 8000 tall, give the list room to create a holder for each row
        // used here; without layout, findViewHolderForAdapterPosition has no holder to return and
        // the line fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theChooserOpensANewTicketAndTheOrdersTickets() {
        Intent order = new Intent(app, LaunchWorkOrderActivity.class).putExtra("ordNo", "HBX20260011");
        LaunchWorkOrderActivity chooser = Robolectric.buildActivity(LaunchWorkOrderActivity.class, order).setup().get();
        StandIn.tap(chooser.findViewById(R.id.btn_work_order_add));
        Intent add = next();
        assertEquals(AddWorkOrderActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("HBX20260011", add.getStringExtra("ordNo"));
        StandIn.tap(chooser.findViewById(R.id.btn_work_order_list));
        Intent list = next();
        assertEquals(WorkOrderListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("HBX20260011", list.getStringExtra("ordNo"));
    }

    @Test
    public void aTicketNeedsItsTypeAndIsRaisedWithTheTypesAnswers() {
        Intent order = new Intent(app, AddWorkOrderActivity.class).putExtra("ordNo", "HBX20260012");
        AddWorkOrderActivity add = Robolectric.buildActivity(AddWorkOrderActivity.class, order).setup().get();
        // Submitting with no type picked is refused at once, before any request.
        StandIn.tap(add.findViewById(R.id.add_work_order_btn));
        assertEquals("请先选择服务类型!", ShadowToast.getTextOfLatestToast());
        StandIn.tap(add.findViewById(R.id.work_order_type));
        // The type picker's second entry at its second level should become "提货少件" as thirdLevel.
        StandIn.pickOptions(0, 1);
        ((Switch) add.findViewById(R.id.work_order_switch3)).setChecked(true);
        ((EditText) add.findViewById(R.id.work_order_desc)).setText("少两个把手");
        StandIn.tap(add.findViewById(R.id.add_work_order_btn));
        StandIn.waitFor(add::isFinishing);
        // The stored ticket is looked up in the server's "tickets" list by its ordNo.
        JSONObject ticket = record("tickets", "ordNo", "HBX20260012");
        assertEquals("提货少件", ticket.getString("thirdLevel"));
        assertEquals("是否可以异常签收:是 少两个把手", ticket.getString("woRemark"));
    }

    @Test
    public void theOrdersTicketsAreListedAndOpenTheirTalk() {
        Intent order = new Intent(app, WorkOrderListActivity.class).putExtra("ordNo", "HBX20260011");
        WorkOrderListActivity list = Robolectric.buildActivity(WorkOrderListActivity.class, order).setup().get();
        RecyclerView tickets = list.findViewById(R.id.lv_work_order_list);
        // The list fills after a request, so the test waits for both tickets of this order.
        StandIn.waitFor(() -> tickets.getAdapter() != null && tickets.getAdapter().getItemCount() == 2);
        // The first row's detail view opens the conversation with that ticket's woId.
        row(tickets, 0).findViewById(R.id.ll_work_order_detail_item).performClick();
        Intent talk = next();
        assertEquals(AskQuestionActivity.class.getName(), talk.getComponent().getClassName());
        assertEquals("T1001", talk.getStringExtra("woId"));
    }

    @Test
    public void aTicketIsTalkedOnAndClosedAsSolved() {
        Intent ticket = new Intent(app, AskQuestionActivity.class).putExtra("woId", "T1001").putExtra("woNo", "GD1001")
                .putExtra("woStationStatus", "待处理");
        AskQuestionActivity talk = Robolectric.buildActivity(AskQuestionActivity.class, ticket).setup().get();
        RecyclerView records = talk.findViewById(R.id.ask_requestion_rv);
        // The conversation starts with one record; a sent message should make it two.
        StandIn.waitFor(() -> records.getAdapter() != null && records.getAdapter().getItemCount() == 1);
        ((EditText) talk.findViewById(R.id.ask_requestion_input_tv)).setText("照片已上传");
        StandIn.tap(talk.findViewById(R.id.ask_requestion_send_bt));
        StandIn.waitFor(() -> records.getAdapter().getItemCount() == 2);
        StandIn.tap(talk.findViewById(R.id.right_btn));
        // The right button brings up a choice; the first entry closes the ticket as solved, which
        // hides the button and stores woSolve "1".
        StandIn.choose(0);
        StandIn.waitFor(() -> talk.findViewById(R.id.right_btn).getVisibility() == View.GONE);
        assertEquals("1", record("tickets", "recId", "T1001").getString("woSolve"));
    }

    @Test
    public void anAbnormalWorkOrderIsRepliedToAndVotedSolved() {
        // The "solved" extra is an empty string, so this work order is not yet voted on.
        Intent work = new Intent(app, WoDetailActivity.class).putExtra("workId", "W6003").putExtra("status", "PROCESSED")
                .putExtra("solved", "");
        WoDetailActivity thread = Robolectric.buildActivity(WoDetailActivity.class, work).setup().get();
        RecyclerView lines = thread.findViewById(R.id.recyclerView);
        // Two lines at first, three after the reply is sent.
        StandIn.waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 2);
        ((EditText) thread.findViewById(R.id.et_content)).setText("已与客户沟通");
        StandIn.tap(thread.findViewById(R.id.send_button));
        StandIn.waitFor(() -> lines.getAdapter().getItemCount() == 3);
        // The vote is made on the second line, index 1, after the rows are laid out.
        row(lines, 1).findViewById(R.id.resolvedRadioButton).performClick();
        StandIn.waitFor(() -> "感谢您的反馈，谢谢".equals(ShadowToast.getTextOfLatestToast()));
        // The vote is stored as solved "1" on the server's orderWorks record.
        assertEquals("1", record("orderWorks", "workId", "W6003").getString("solved"));
    }
}
