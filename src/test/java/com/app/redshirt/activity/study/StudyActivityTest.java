/*
 * Checks the study screens under Robolectric as worker01. The tests cover the study list greying
 * passed exams and sending the others to ExamActivity, and how ExamActivity treats its header and
 * its exit address. They also check ShareWebActivity's share dialog. The token returned at login
 * is kept in a field and matched against the URLs that the screens build.
 */
package com.app.redshirt.activity.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.redshirt.R;
import com.app.redshirt.StandIn;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.common.ShareWebActivity;
import com.app.redshirt.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StudyActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String token;

    @Before
    public void logIn() {
        token = StandIn.logIn(app, "worker01");
    }

    @Test
    public void passedExamsAreGreyedAndTheOthersOpenTheirPage() {
        StudyActivity study = Robolectric.buildActivity(StudyActivity.class).setup().get();
        // The passed label appears once the exam list has loaded, so the gold button is read only
        // after that.
        StandIn.waitFor(() -> "已通过".equals(((TextView) study.findViewById(R.id.dbtn_ruzhu_earmark)).getText().toString()));
        assertEquals("黄金战士考试", ((TextView) study.findViewById(R.id.k_goldbtn)).getText().toString());
        StandIn.tap(study.findViewById(R.id.k_goldbtn));
        Intent exam = shadowOf(app).getNextStartedActivity();
        assertEquals(ExamActivity.class.getName(), exam.getComponent().getClassName());
        // The exam URL must end with this worker's token and rank=2 for the gold exam.
        assertTrue(exam.getStringExtra("web_url").endsWith("app/h5/settledExam?token=" + token + "&rank=2"));
    }

    @Test
    public void anInAppPageKeepsItsHeaderUnlessAnExamAndClosesOnTheAppsExitAddress() {
        Intent page = new Intent(app, ExamActivity.class).putExtra("web_url", UrlConfig.siteBaseUrl + "/app/h5/newHandle")
                .putExtra("title", "新手必读");
        ExamActivity screen = Robolectric.buildActivity(ExamActivity.class, page).setup().get();
        WebView web = screen.findViewById(R.id.webView);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_header).getVisibility());
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("app/h5/newHandle"));
        // The client's handler is called directly with the exit address, and the screen is
        // expected to finish on it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, UrlConfig.siteBaseUrl + "app/h5/www.company.example");
        assertTrue(screen.isFinishing());

        Intent exam = new Intent(app, ExamActivity.class).putExtra("web_url", UrlConfig.siteBaseUrl + "/app/h5/settledExam")
                .putExtra("title", "入驻考试");
        ExamActivity examScreen = Robolectric.buildActivity(ExamActivity.class, exam).setup().get();
        // An exam page, here settledExam, hides the header, while the ordinary page above kept it
        // visible.
        assertEquals(View.GONE, examScreen.findViewById(R.id.rl_header).getVisibility());
    }

    @Test
    public void aSharedPageGoesToWeChatWhichIsNotInstalledHere() {
        // The share list has a single entry with an empty icon, which is enough to build the
        // dialog's first share option.
        String shareJson = "[{\"name\":\"studyCenter\",\"icon\":\"\",\"url\":\"https://example.invalid/app/h5/studyCenter\","
                + "\"title\":\"品牌指导\",\"value\":\"师傅学习中心\"}]";
        Intent page = new Intent(app, ShareWebActivity.class).putExtra("web_url", UrlConfig.siteBaseUrl + "app/h5/studyCenter?token=" + token)
                .putExtra("share", shareJson).putExtra("right", "分享");
        ShareWebActivity screen = Robolectric.buildActivity(ShareWebActivity.class, page).setup().get();
        StandIn.tap(screen.findViewById(R.id.right_btn));
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.share_1).performClick();
        // The flow counts as done once authState is 1 and the dialog is dismissed; with WeChat not
        // installed, no activity is started.
        StandIn.waitFor(() -> WXEntryActivity.authState == 1 && !share.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
