/*
 * Robolectric tests walk orders through their detail and action screens. Each screen is built from
 * an intent carrying recId or the other keys it reads, and the outcome is checked in the server's
 * order record through StandIn.record. The @Before hook logs every test in as worker03. Screens
 * are built apart from their callers, so a child screen's result is handed back by hand with
 * receiveResult, and dialogs are answered through ShadowDialog.getLatestDialog.
 */
package com.app.redshirt.activity.order;

import static com.app.redshirt.StandIn.record;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.app.redshirt.StandIn.text;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.redshirt.R;
import com.app.redshirt.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BusinessServer;

/** An order from offer to appointment: worker03's orders change, worker01's are only read. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final BusinessServer server = StandIn.server();

    @Before
    public void logIn() {
        StandIn.logIn(app, "worker03");
    }

    /**
     * Screens opened this way get only the recId extra, while screens that need more keys have
     * their intent built inline.
     */
    private <T extends Activity> T open(Class<T> screen, String recId) {
        return Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("recId", recId)).setup().get();
    }

    @Test
    public void anOfferedOrderIsGrabbedAndBecomesTheWorkers() {
        OrderQuoteDetailActivity offer = open(OrderQuoteDetailActivity.class, "R6001");
        // Offer R6001 must show 待抢单 (waiting to be grabbed) with a 抢单 (grab) button, and its
        // countdown text must start with 距离抢单结束 before the tap. Once the order is grabbed, the
        // server's ordStatus is 8.
        StandIn.waitFor(() -> "待抢单".equals(text(offer, R.id.quote_status)));
        assertEquals("抢单", text(offer, R.id.quoted_button));
        StandIn.waitFor(() -> text(offer, R.id.quoteText).startsWith("距离抢单结束")
                && offer.findViewById(R.id.quoteText).getVisibility() == View.VISIBLE);
        StandIn.tap(offer.findViewById(R.id.quoted_button));
        StandIn.waitFor(offer::isFinishing);
        assertEquals("8", record("orders", "recId", "R6001").getString("ordStatus"));
    }

    @Test
    public void anOrderIsQuotedWithAPriceOnly() {
        OrderQuoteDetailActivity offer = open(OrderQuoteDetailActivity.class, "R6002");
        // R6002 is waiting for a quote. The quote dialog refuses an empty price at once with
        // 请填写报价. A price of 150 moves the status to 等待指派 (waiting for assignment) and stores
        // barFee as exactly 150.
        StandIn.waitFor(() -> "待报价".equals(text(offer, R.id.quote_status)));
        StandIn.waitFor(() -> text(offer, R.id.quoteText).length() > 0);
        StandIn.tap(offer.findViewById(R.id.quoted_button));
        Dialog quote = ShadowDialog.getLatestDialog();
        quote.findViewById(R.id.submit_quote).performClick();
        assertEquals("请填写报价", ShadowToast.getTextOfLatestToast());
        ((EditText) quote.findViewById(R.id.quotePrice)).setText("150");
        quote.findViewById(R.id.submit_quote).performClick();
        StandIn.waitFor(() -> "等待指派".equals(text(offer, R.id.quote_status)));
        assertEquals(150f, record("orders", "recId", "R6002").getFloatValue("barFee"), 0);
    }

    @Test
    public void theDetailsButtonsFollowTheOrdersStatus() {
        // Each pair holds a recId and the label that order's first detail button must show. The
        // lambda reads c, which is a new effectively final variable in each pass.
        String[][] cases = {{"R5003", "预约派工"}, {"R5007", "添加备注"}, {"R5009", "指派工人"}, {"R5013", "添加备注"}, {"R5012", "添加备注"}};
        for (String[] c : cases) {
            OrderDetailActivity detail = open(OrderDetailActivity.class, c[0]);
            StandIn.waitFor(() -> c[1].equals(text(detail, R.id.detail_button_1)));
        }
    }

    @Test
    public void theFeesAreListedAndTheGoodsMarkedArrived() {
        OrderDetailActivity detail = open(OrderDetailActivity.class, "R6007");
        // The arrival button showing means the order has loaded. The fee list then holds exactly
        // two items.
        StandIn.waitFor(() -> detail.findViewById(R.id.set_arrival).getVisibility() == View.VISIBLE);
        StandIn.tap(detail.findViewById(R.id.check_money_detail));
        RecyclerView fees = detail.findViewById(R.id.money_detail);
        StandIn.waitFor(() -> fees.getAdapter().getItemCount() == 2);
        StandIn.tap(detail.findViewById(R.id.set_arrival));
        // Confirming arrival must set ordArrival to 1 and hide the button.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        StandIn.waitFor(() -> "1".equals(record("orders", "recId", "R6007").getString("ordArrival"))
                && detail.findViewById(R.id.set_arrival).getVisibility() == View.GONE);
    }

    /** Picks tomorrow on the date wheel (today's slots close as the day goes) and a time slot. */
    private static void pickTomorrow(int slot) {
        // The slot id decides the half day: the two tests that use this store time_1 as 上午
        // (morning) and time_2 as 下午 (afternoon).
        Dialog picker = ShadowDialog.getLatestDialog();
        ((android.widget.ListView) picker.findViewById(R.id.timepicker)).performItemClick(null, 1, 1);
        picker.findViewById(slot).performClick();
    }

    @Test
    public void anOrderIsAppointedAndDispatchedToAWorkerOfTheList() {
        // isPhone 0 and dispatch 0 go with R6003 to DispatchedActivity. The test then picks
        // tomorrow's morning slot and a worker.
        Intent dispatch = new Intent(app, DispatchedActivity.class).putExtra("recId", "R6003").putExtra("ordNo", "HBX2026W6003")
                .putExtra("isPhone", "0").putExtra("dispatch", "0");
        DispatchedActivity screen = Robolectric.buildActivity(DispatchedActivity.class, dispatch).setup().get();
        StandIn.tap(screen.findViewById(R.id.select_time));
        pickTomorrow(R.id.time_1);
        StandIn.tap(screen.findViewById(R.id.worker_layout));
        Intent list = shadowOf(app).getNextStartedActivity();
        com.app.redshirt.activity.mine.WorkerListActivity workers =
                Robolectric.buildActivity(com.app.redshirt.activity.mine.WorkerListActivity.class, list).setup().get();
        android.widget.ListView rows = workers.findViewById(R.id.listview);
        // The worker list has three rows, and position 1 is 陈师傅. Its result code and intent are
        // passed back to the dispatch screen by hand.
        StandIn.waitFor(() -> rows.getAdapter().getCount() == 3);
        rows.performItemClick(null, 1, 1);
        shadowOf(screen).receiveResult(list, shadowOf(workers).getResultCode(), shadowOf(workers).getResultIntent());
        StandIn.tap(screen.findViewById(R.id.appointment_success));
        StandIn.waitFor(screen::isFinishing);
        assertEquals("陈师傅", record("orders", "recId", "R6003").getString("ordwkName"));
        // After dispatch, the order holds that worker, ordStatus 9 and the morning slot.
        assertEquals("9", record("orders", "recId", "R6003").getString("ordStatus"));
        assertEquals("上午", record("orders", "recId", "R6003").getString("ordEndampm"));
    }

    @Test
    public void aWorkerIsAssignedAndThenChangedFromTheDetail() {
        // The controller is kept so the detail can be paused and resumed after the assignment.
        // After that, its first button must read 签收完工.
        org.robolectric.android.controller.ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(
                OrderDetailActivity.class, new Intent(app, OrderDetailActivity.class).putExtra("recId", "R6004")).setup();
        StandIn.waitFor(() -> "指派工人".equals(text(detail.get(), R.id.detail_button_1)));
        StandIn.tap(detail.get().findViewById(R.id.detail_button_1));
        UpdateWorkerActivity screen = Robolectric.buildActivity(UpdateWorkerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("指派工人", text(screen, R.id.title));
        StandIn.tap(screen.findViewById(R.id.select_worker));
        Intent list = shadowOf(app).getNextStartedActivity();
        // The worker list is started with flag dispatch. Its answer is given directly, with result
        // code 1 and the worker's name and phone.
        assertEquals("dispatch", list.getStringExtra("flag"));
        shadowOf(screen).receiveResult(list, 1, new Intent().putExtra("wkName", "刘师傅").putExtra("wkPhone", "13911110001"));
        StandIn.tap(screen.findViewById(R.id.appointment_button));
        StandIn.waitFor(screen::isFinishing);
        assertEquals("刘师傅", record("orders", "recId", "R6004").getString("ordwkName"));

        detail.pause().resume();
        StandIn.waitFor(() -> "签收完工".equals(text(detail.get(), R.id.detail_button_1)));
        // The more menu's fifth button must read 更换工人 (change worker). It opens the same update
        // screen with that title.
        StandIn.tap(detail.get().findViewById(R.id.moreBtn));
        TextView change = ShadowDialog.getLatestDialog().findViewById(R.id.detail_button_5);
        assertEquals("更换工人", change.getText().toString());
        StandIn.tap(change);
        UpdateWorkerActivity changing = Robolectric.buildActivity(UpdateWorkerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("更换工人", text(changing, R.id.title));
    }

    @Test
    public void theShopCentreListsItsWorkers() {
        com.app.redshirt.activity.mine.ShopCenterActivity shop =
                Robolectric.buildActivity(com.app.redshirt.activity.mine.ShopCenterActivity.class).setup().get();
        // Opened from the shop centre, the same three-worker list must stay open when a row is
        // tapped.
        StandIn.tap(shop.findViewById(R.id.right_wordernum));
        Intent list = shadowOf(app).getNextStartedActivity();
        com.app.redshirt.activity.mine.WorkerListActivity workers =
                Robolectric.buildActivity(com.app.redshirt.activity.mine.WorkerListActivity.class, list).setup().get();
        android.widget.ListView rows = workers.findViewById(R.id.listview);
        StandIn.waitFor(() -> rows.getAdapter().getCount() == 3);
        rows.performItemClick(null, 0, 0);
        assertEquals(false, workers.isFinishing());
    }

    @Test
    public void aCustomerRescheduleIsRecordedWithItsReason() {
        // The reschedule screen starts with the customer's current date and a morning slot.
        // Choosing the first reason and tomorrow's afternoon slot must store 下午.
        Intent reschedule = new Intent(app, SomeOtherActivity.class).putExtra("recId", "R6005").putExtra("isPhone", "1")
                .putExtra("ordEnddate", "2026-12-18").putExtra("ordEndampm", "上午");
        SomeOtherActivity screen = Robolectric.buildActivity(SomeOtherActivity.class, reschedule).setup().get();
        StandIn.tap(screen.findViewById(R.id.amendment_reason));
        StandIn.choose(0);
        StandIn.tap(screen.findViewById(R.id.appointment_time));
        pickTomorrow(R.id.time_2);
        StandIn.tap(screen.findViewById(R.id.appointment_button));
        StandIn.waitFor(screen::isFinishing);
        assertEquals("下午", record("orders", "recId", "R6005").getString("ordEndampm"));
    }

    @Test
    public void aRemarkIsAddedAndAGiveUpNeedsItsReason() {
        // The typed remark must be stored word for word as ordOutletmemo.
        OrderAddMarkActivity mark = Robolectric.buildActivity(OrderAddMarkActivity.class,
                new Intent(app, OrderAddMarkActivity.class).putExtra("recId", "R6006")).setup().get();
        ((EditText) mark.findViewById(R.id.editText)).setText("客户要求下午三点后上门");
        StandIn.tap(mark.findViewById(R.id.addMark_btn));
        StandIn.waitFor(mark::isFinishing);
        assertEquals("客户要求下午三点后上门", record("orders", "recId", "R6006").getString("ordOutletmemo"));

        OrderGiveUpActivity giveUp = Robolectric.buildActivity(OrderGiveUpActivity.class,
                new Intent(app, OrderGiveUpActivity.class).putExtra("recId", "R6006").putExtra("assignTime", "")).setup().get();
        // The give-up button is tapped once before any reason is chosen. Only after the first
        // reason is chosen and a remark is typed does the second tap finish the screen.
        StandIn.tap(giveUp.findViewById(R.id.give_up_button));
        StandIn.tap(giveUp.findViewById(R.id.give_up_reason));
        StandIn.choose(0);
        ((EditText) giveUp.findViewById(R.id.give_up_remark)).setText("家中有事无法上门");
        StandIn.tap(giveUp.findViewById(R.id.give_up_button));
        StandIn.waitFor(giveUp::isFinishing);
        // The server's abandonReason must equal the reason label the screen shows.
        assertEquals(((TextView) giveUp.findViewById(R.id.give_up_reason)).getText().toString(), record("orders", "recId", "R6006").getString("abandonReason"));
    }

    @Test
    public void theMapAppIsGivenTheCustomersCoordinates() {
        android.content.pm.PackageInfo amap = new android.content.pm.PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // The map app's package is installed before the detail opens. Its popup entry is clicked
        // again on each poll, and each click's started intent is taken off the queue.
        shadowOf(app.getPackageManager()).installPackage(amap);
        OrderDetailActivity detail = open(OrderDetailActivity.class, "R5003");
        StandIn.waitFor(() -> "预约派工".equals(text(detail, R.id.detail_button_1)));
        StandIn.tap(detail.findViewById(R.id.location_address));
        View geode = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.geode);
        StandIn.waitFor(() -> {
            geode.performClick();
            Intent map = shadowOf(app).getNextStartedActivity();
            // The intent's data must carry the customer's destination latitude 30.2741 and
            // longitude 120.1551.
            return map != null && map.getDataString().contains("dlat=30.2741&dlon=120.1551");
        });
    }

    @Test
    public void theOrdersPicturesOpenFullScreen() {
        OrderDetailActivity detail = open(OrderDetailActivity.class, "R5005");
        StandIn.waitFor(() -> "预约派工".equals(text(detail, R.id.detail_button_1)));
        StandIn.tap(detail.findViewById(R.id.opic));
        Intent pictures = shadowOf(app).getNextStartedActivity();
        // R5005 has two pictures. The viewer starts at 1/2, and moving the pager to item 1 shows
        // 2/2.
        assertEquals(2, pictures.getStringArrayListExtra("paths").size());
        BigImageActivity viewer = Robolectric.buildActivity(BigImageActivity.class, pictures).setup().get();
        assertEquals("1/2", text(viewer, R.id.tv_index));
        ((androidx.viewpager.widget.ViewPager) viewer.findViewById(R.id.vp_image)).setCurrentItem(1);
        assertEquals("2/2", text(viewer, R.id.tv_index));
    }
}
