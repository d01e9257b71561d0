/*
 * Robolectric tests cover the orders tab's counts and calendar, the return to login on an unknown
 * token, and keyword search with paging. Screens are read through the local text helper. The
 * calendar is read through dayCell, a depth-first search for the cell showing a given day number.
 * Each tap's outcome is checked by taking the started intent with next() and reading its component
 * and extras.
 */
package com.app.redshirt.activity.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.redshirt.R;
import com.app.redshirt.StandIn;
import com.app.redshirt.activity.lists.ClaimsListActivity;
import com.app.redshirt.activity.lists.OrderListActivity;
import com.app.redshirt.activity.user.PasswordLoginActivity;
import com.app.redshirt.utils.SharedPreferencesUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * This takes a View rather than an Activity, so it can read from the window's decor view or
     * any other root.
     */
    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The calendar's cell of a day of the shown month. */
    private static TextView dayCell(View view, String day) {
        // Returns the first TextView in child order whose text equals the day exactly, so for "5"
        // a cell reading "15" does not match. When nothing matches, null comes back.
        if (view instanceof TextView && day.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView cell = dayCell(((ViewGroup) view).getChildAt(i), day);
                if (cell != null) {
                    return cell;
                }
            }
        }
        return null;
    }

    @Test
    public void countsCalendarAndTheDaysCountsOpenTheirLists() {
        StandIn.logIn(app, "worker01");
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        View root = orders.getWindow().getDecorView();
        // worker01's counts are 8 to be appointed with 2 of them today, 6 quoted, and 6 claims
        // with 1 today. The other counts are asserted only once the first two have loaded.
        StandIn.waitFor(() -> "8".equals(text(root, R.id.appointment_num)) && "待预约(2)".equals(text(root, R.id.appointment_day)));
        assertEquals("6", text(root, R.id.quoted_num));
        assertEquals("6", text(root, R.id.claim_num));
        assertEquals("理赔(1)", text(root, R.id.claim_day));
        String today = String.valueOf(LocalDate.now().getDayOfMonth());
        // Today's cell is found by the current day of the month and must turn white.
        StandIn.waitFor(() -> dayCell(orders.findViewById(R.id.calendarView), today).getCurrentTextColor() == Color.WHITE);

        StandIn.tap(orders.findViewById(R.id.ll_appointment));
        Intent list = next();
        assertEquals(OrderListActivity.class.getName(), list.getComponent().getClassName());
        // The appointment block's list gets status 8. The ll_7 block opens the claims list for
        // today, in LocalDate.toString's yyyy-MM-dd form.
        assertEquals("8", list.getStringExtra("status"));
        StandIn.tap(orders.findViewById(R.id.ll_7));
        Intent day = next();
        assertEquals(ClaimsListActivity.class.getName(), day.getComponent().getClassName());
        assertEquals(LocalDate.now().toString(), day.getStringExtra("day"));
    }

    @Test
    public void anUnknownTokenSendsTheOrdersTabToTheLogin() {
        // The server is set up but no login is made, so the stored token is one the server does
        // not know.
        StandIn.server();
        SharedPreferencesUtils.setSharedPreferences("token", "stale-token", app);
        Robolectric.buildActivity(OrderActivity.class).setup();
        StandIn.waitFor(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && PasswordLoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void searchFindsOrdersByKeywordPageByPageAndOpensOne() {
        StandIn.logIn(app, "worker01");
        OrderSearchActivity search = Robolectric.buildActivity(OrderSearchActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.listview)).getRefreshableView();
        EditText keyword = search.findViewById(R.id.keyword);
        // The first page holds five results plus the two extra rows. An exact order number narrows
        // it to one, the district keyword gives five again, and pulling up adds a second page of
        // five.
        StandIn.waitFor(() -> list.getAdapter().getCount() == 5 + 2);
        keyword.setText("HBX20260011");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.waitFor(() -> list.getAdapter().getCount() == 1 + 2);
        keyword.setText("西湖区");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.waitFor(() -> list.getAdapter().getCount() == 5 + 2);
        StandIn.pull(list, true);
        StandIn.waitFor(() -> list.getAdapter().getCount() == 10 + 2);
        // Position 6 in the ten loaded results must stand for order HBX20260006.
        list.performItemClick(null, 6, 0);
        Intent detail = next();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("HBX20260006", detail.getStringExtra("ordNo"));
    }
}
