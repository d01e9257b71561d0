/*
 * Exercises the home screen, the order history list and the pop-up tips flow against StandIn's
 * business server, logged in as worker01. Each test builds its activity, polls with
 * StandIn.waitFor until the server's answers have been applied on the main looper, and then reads
 * what the screen started through the application's shadow. next() and nextClass() turn a missing
 * start into an empty intent and a null class name. This lets the test assert with assertNull that
 * a tap opened nothing, instead of failing on a null intent.
 */
package com.app.redshirt.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.app.redshirt.R;
import com.app.redshirt.StandIn;
import com.app.redshirt.activity.common.ShareWebActivity;
import com.app.redshirt.activity.order.OrderDetailActivity;
import com.app.redshirt.activity.order.OrderQuoteDetailActivity;
import com.app.redshirt.utils.HomeTipsService;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jude.rollviewpager.RollPagerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String token;

    @Before
    public void logIn() {
        StandIn.bindServices(app);
        // The token is kept because the tips test expects it at the end of the shared page's URL.
        token = StandIn.logIn(app, "worker01");
    }

    private Intent next() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? new Intent() : next;
    }

    private String nextClass() {
        Intent next = next();
        return next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void homeShowsBannersAndUnreadMarkAndOpensHistoryAndMessages() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        RollPagerView banners = home.findViewById(R.id.home_roll_view_pager);
        // The unread dot and the banner pages are both filled from the server, so the wait covers
        // both before any tap.
        StandIn.waitFor(() -> home.findViewById(R.id.redCircle).getVisibility() == View.VISIBLE
                && banners.getViewPager().getChildCount() > 0);
        // StandIn.tap sleeps first so that xUtils does not drop the next tap as a repeat of this
        // one.
        StandIn.tap(home.findViewById(R.id.iv_message));
        assertEquals(MessageActivity.class.getName(), nextClass());
        StandIn.tap(home.findViewById(R.id.history_button));
        assertEquals(HistoryOrderActivity.class.getName(), nextClass());
    }

    @Test
    public void historyPagesAndOpensEachOrderByItsFlag() {
        HistoryOrderActivity history = Robolectric.buildActivity(HistoryOrderActivity.class).setup().get();
        PullToRefreshListView pull = history.findViewById(R.id.listview);
        ListView list = pull.getRefreshableView();
        // The adapter count includes two label rows beside the data rows. So 5 + 2 is the first
        // page, and after a pull up from the end, 10 + 2 means a second page of five was appended.
        StandIn.waitFor(() -> list.getAdapter().getCount() == 5 + 2);
        StandIn.pull(list, true);
        StandIn.waitFor(() -> list.getAdapter().getCount() == 10 + 2);

        // Position 1 is the first data row, since position 0 is a label row.
        list.performItemClick(null, 1, 0);
        Intent quote = next();
        assertEquals(OrderQuoteDetailActivity.class.getName(), quote.getComponent().getClassName());
        assertEquals("O2001", quote.getStringExtra("recId"));
        list.performItemClick(null, 2, 0);
        assertEquals(OrderDetailActivity.class.getName(), nextClass());
        // This row's order starts no screen; instead an alert dialog carries the message checked
        // below.
        list.performItemClick(null, 4, 0);
        assertNull(nextClass());
        assertEquals("该订单已关闭，暂时不能查看订单信息",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void popUpBannersOpenTheTipsScreenWhoseBannerOpensItsPage() {
        // The service is created and started directly rather than through the app's binding. The
        // wait uses peek, which leaves the started intent in place for next() to take.
        HomeTipsService service = Robolectric.setupService(HomeTipsService.class);
        ((HomeTipsService.MyBinder) service.onBind(new Intent())).startMyService();
        StandIn.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent tips = next();
        assertEquals(HomeTipsActivity.class.getName(), tips.getComponent().getClassName());

        HomeTipsActivity screen = Robolectric.buildActivity(HomeTipsActivity.class, tips).setup().get();
        RollPagerView pager = screen.findViewById(R.id.viewpager);
        Intent shared = null;
        // Clicks each banner page in turn until one starts an intent with a share extra; the
        // intents of other pages are consumed and skipped. If no page has one, shared stays null
        // and the assertion below fails.
        for (int i = 0; i < pager.getViewPager().getChildCount() && shared == null; i++) {
            pager.getViewPager().getChildAt(i).performClick();
            Intent page = next();
            if (page.getStringExtra("share") != null) {
                shared = page;
            }
        }
        assertEquals(ShareWebActivity.class.getName(), shared.getComponent().getClassName());
        assertTrue(shared.getStringExtra("web_url").endsWith("site/app/h5/studyCenter?token=" + token));
        assertEquals("分享", shared.getStringExtra("right"));
    }
}
