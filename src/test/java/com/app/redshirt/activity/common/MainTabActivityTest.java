/*
 * Checks how MainTabActivity routes. With no stored token it starts the password login. With a
 * worker's token its five bottom cells each swap the hosted screen. With a token the server does
 * not know, tapping a tab sends the user to the login. Every test works on the shared application
 * and reads the activity starts back through Robolectric's shadow. The @Before method starts the
 * business server and binds the app's services before any activity is created.
 */
package com.app.redshirt.activity.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.app.redshirt.R;
import com.app.redshirt.StandIn;
import com.app.redshirt.activity.home.HomePageActivity;
import com.app.redshirt.activity.message.NewMessageActivity;
import com.app.redshirt.activity.mine.MineActivity;
import com.app.redshirt.activity.order.OrderActivity;
import com.app.redshirt.activity.study.StudyActivity;
import com.app.redshirt.activity.user.PasswordLoginActivity;
import com.app.redshirt.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void server() {
        StandIn.server();
        StandIn.bindServices(app);
    }

    private String nextStarted() {
        // Consumes the oldest recorded start, so each call moves on to the next one; it returns
        // null once none is left.
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void startWithoutTokenOpensTheLogin() throws Exception {
        Robolectric.buildActivity(MainTabActivity.class).setup();
        assertEquals(PasswordLoginActivity.class.getName(), nextStarted());
        // The later starts of the login reach the one already on top instead of stacking more.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, app.getPackageManager()
                .getActivityInfo(new ComponentName(app, PasswordLoginActivity.class), 0).launchMode);
    }

    @Test
    public void tabsSwitchBetweenTheFiveScreens() {
        StandIn.logIn(app, "worker01");
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // cells and screens are paired by index. The loop ends on the home cell, after which
        // current_page is expected to read 0.
        int[] cells = {R.id.rl_order, R.id.rl_message, R.id.rl_study, R.id.rl_mine, R.id.rl_home};
        Class<?>[] screens = {OrderActivity.class, NewMessageActivity.class, StudyActivity.class, MineActivity.class, HomePageActivity.class};
        for (int i = 0; i < cells.length; i++) {
            tabs.findViewById(cells[i]).performClick();
            assertEquals(screens[i], tabs.getCurrentActivity().getClass());
        }
        assertEquals("0", SharedPreferencesUtils.getSharedPreferences("current_page", app));
    }

    @Test
    public void storedButUnknownTokenIsSentToTheLogin() {
        SharedPreferencesUtils.setSharedPreferences("token", "stale-token", app);
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        tabs.findViewById(R.id.rl_study).performClick();
        // The rejection only arrives with the server's answer, so the test polls the main looper
        // until the login start shows up instead of checking right after the click.
        StandIn.waitFor(() -> PasswordLoginActivity.class.getName().equals(nextStarted()));
    }
}
