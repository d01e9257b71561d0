/*
 * Exercises the password login screen through login(), which fills the user, password and
 * agreement box and clicks the login button directly. One test logs in and expects MainTabActivity
 * with the stored token mapping to "worker01" on the server. Another checks the three refusals in
 * turn, and a third opens both agreement links and the questions page and checks where each one
 * points.
 */
package com.app.redshirt.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.app.redshirt.R;
import com.app.redshirt.StandIn;
import com.app.redshirt.activity.common.MainTabActivity;
import com.app.redshirt.activity.common.WebBaseActivity;
import com.app.redshirt.activity.study.ExamActivity;
import com.app.redshirt.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordLoginActivityTest {
    private PasswordLoginActivity activity;

    /**
     * Runs before each test, so every test gets a newly built login screen.
     */
    @Before
    public void open() {
        StandIn.server();
        activity = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
    }

    private void login(String user, String password, boolean agreed) {
        ((EditText) activity.findViewById(R.id.et_username)).setText(user);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) activity.findViewById(R.id.radio)).setChecked(agreed);
        // A plain performClick, so the input checks that need no server give their toast before
        // the call returns; the empty-password and agreement cases assert with no wait.
        activity.findViewById(R.id.tv_login_2).performClick();
    }

    @Test
    public void rightPasswordOpensTheTabsWithTheTokenStored() {
        login("worker01", "hbx123456", true);
        StandIn.waitFor(() -> activity.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        String token = SharedPreferencesUtils.getSharedPreferences("token", activity);
        assertEquals("worker01", StandIn.server().workerOf(token).getString("spUsername"));
    }

    @Test
    public void wrongPasswordEmptyFieldAndUntickedAgreementAreRefused() {
        login("worker01", "wrong", true);
        // Only the wrong password goes to the server, so only this case waits for its toast.
        StandIn.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // An empty stored token shows that no login was kept after the refusal.
        assertEquals("", SharedPreferencesUtils.getSharedPreferences("token", activity));

        login("worker01", "", true);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        // Valid credentials with the box unticked are refused on the agreement alone.
        login("worker01", "hbx123456", false);
        assertEquals("请先阅读入驻协议及隐私政策", ShadowToast.getTextOfLatestToast());
        // The screen is still open with its login button after all three refusals.
        assertNotNull(activity.findViewById(R.id.tv_login_2));
    }

    @Test
    public void agreementPrivacyAndQuestionsPagesOpen() {
        Spanned agreement = (Spanned) ((TextView) activity.findViewById(R.id.agreement)).getText();
        // The clickable spans in the agreement text, in the order they occur.
        ClickableSpan[] links = agreement.getSpans(0, agreement.length(), ClickableSpan.class);
        String[] pages = {"app/service", "app/privacy"};
        // The loop runs over whatever spans exist and the count is checked only after it, so the
        // first span must lead to "app/service" and the second to "app/privacy".
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(activity.findViewById(R.id.agreement));
            Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WebBaseActivity.class.getName(), page.getComponent().getClassName());
            // The WebView's last loaded URL can only be read once the web page screen has been
            // built from the started intent.
            WebBaseActivity web = Robolectric.buildActivity(WebBaseActivity.class, page).setup().get();
            assertTrue(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl().endsWith(pages[i]));
        }
        assertEquals(2, links.length);

        activity.findViewById(R.id.tv_question).performClick();
        Intent questions = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExamActivity.class.getName(), questions.getComponent().getClassName());
        // The questions page opens in ExamActivity; its title and URL travel as the "title" and
        // "web_url" extras.
        assertEquals("常见问题", questions.getStringExtra("title"));
        assertTrue(questions.getStringExtra("web_url").endsWith("app/h5/problem"));
    }
}
