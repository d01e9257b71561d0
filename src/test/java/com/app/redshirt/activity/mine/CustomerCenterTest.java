/*
 * Drives the customer centre screen under Robolectric. The helper open starts the StandIn business
 * and chat servers, builds MineActivity, taps its customer-centre row, and builds
 * CustomerCenterActivity from the intent that tap recorded. One test waits for the category tabs
 * and the first category's questions, switches tabs, and follows a question into
 * ProblemDetailActivity. The other taps each shortcut and checks which screen it starts.
 * CustomerServiceChatTest also calls open, so its order of setup steps serves both files.
 */
package com.app.redshirt.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.redshirt.R;
import com.app.redshirt.StandIn;
import com.app.redshirt.activity.study.ExamActivity;
import com.app.redshirt.activity.user.UpdateLoginPasswordActivity;
import com.app.redshirt.activity.user.UpdatePhoneActivity;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The customer centre's questions and shortcuts, from the Mine tab on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CustomerCenterTest {
    /**
     * The application's shadow records every activity start, and the tests read those starts back
     * in order.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the customer centre from the Mine tab, on the stand-in servers. */
    static CustomerCenterActivity open(Application app) {
        // Both servers start before any activity is built, because the screens built below load
        // data while they are being set up.
        StandIn.server();
        StandIn.chat();
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        StandIn.tap(mine.findViewById(R.id.mine_list_go4));
        // The tap only records an intent, so it must come before the centre is built from it; the
        // intent is consumed here.
        return Robolectric.buildActivity(CustomerCenterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /**
     * Measuring and laying out the list at a fixed 480 by 2000 pixels makes it bind its rows now,
     * so the holder for position 0 exists when it is looked up.
     */
    private static String firstTitle(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content)).getText().toString();
    }

    @Test
    public void categoriesTheirQuestionsAndAQuestionsDetail() {
        StandIn.logIn(app, "worker01");
        CustomerCenterActivity centre = open(app);
        QMUITabSegment tabs = centre.findViewById(R.id.tab_segment);
        RecyclerView list = centre.findViewById(R.id.recyclerView);
        // Waits for both the three tabs and the first tab's two questions before any title is
        // read.
        StandIn.waitFor(() -> tabs.getTabCount() == 3 && list.getAdapter().getItemCount() == 2);
        assertEquals("为什么抢不到订单？", firstTitle(list));

        // Index 2 is the third tab; the wait ends when the reloaded list's first row shows that
        // category's first question.
        tabs.selectTab(2);
        StandIn.waitFor(() -> "提现多久到账？".equals(firstTitle(list)));
        // The click starts the detail screen with the question's id as an extra, here 301; the
        // detail screen then loads the title and content it shows.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals("301", detail.getStringExtra("id"));
        ProblemDetailActivity answer = Robolectric.buildActivity(ProblemDetailActivity.class, detail).setup().get();
        StandIn.waitFor(() -> "提现多久到账？".equals(StandIn.text(answer, R.id.problem_title)));
        assertEquals("提现申请提交后1-3个工作日到账，节假日顺延。", StandIn.text(answer, R.id.problem_content));
    }

    @Test
    public void shortcutsOpenTheAccountScreensAndThePromisePage() {
        String token = StandIn.logIn(app, "worker01");
        CustomerCenterActivity centre = open(app);
        StandIn.waitFor(() -> ((RecyclerView) centre.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
        // The two arrays are paired by index, so a new shortcut needs an entry at the same
        // position in both.
        int[] shortcuts = {R.id.click_1, R.id.click_2, R.id.click_3, R.id.click_5, R.id.feedback};
        Class<?>[] screens = {AddWorkerActivity.class, UpdatePhoneActivity.class, UpdateLoginPasswordActivity.class,
                MsgSetActivity.class, FeedbackActivity.class};
        for (int i = 0; i < shortcuts.length; i++) {
            StandIn.tap(centre.findViewById(shortcuts[i]));
            // getNextStartedActivity removes the oldest recorded start, so each tap's intent must
            // be read before the next tap.
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        // click_4 is checked separately because it opens ExamActivity as a web page, with a title
        // and a URL that carries the login token.
        StandIn.tap(centre.findViewById(R.id.click_4));
        Intent promise = shadowOf(app).getNextStartedActivity();
        assertEquals(ExamActivity.class.getName(), promise.getComponent().getClassName());
        assertEquals("服务承诺", promise.getStringExtra("title"));
        assertTrue(promise.getStringExtra("web_url").endsWith("site/app/h5/setServicePromise?token=" + token));
        // The back control finishes the centre instead of starting another screen.
        StandIn.tap(centre.findViewById(R.id.back));
        assertTrue(centre.isFinishing());
    }
}
