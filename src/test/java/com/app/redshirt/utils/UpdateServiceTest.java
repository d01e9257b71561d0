/*
 * Tests what the home tab starts after it checks for an update, reading the server's "appUpdate"
 * entry shared through the update field. Each test changes that entry, and the @After method
 * restores version 1 and an empty title, so no other test sees an update or a notice. A newer
 * version opens UpdateActivity in its forced or optional form, with the download checked against
 * the installed package's signature. A notice opens NoticeActivity once per title. The last test
 * checks that AppException logs an uncaught exception to the day's log file and passes it on.
 */
package com.app.redshirt.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.app.redshirt.R;
import com.app.redshirt.StandIn;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.common.AppException;
import com.app.redshirt.activity.common.NoticeActivity;
import com.app.redshirt.activity.common.UpdateActivity;
import com.app.redshirt.activity.home.HomePageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The server's own "appUpdate" object; changes to it are seen by the next request the app
     * makes.
     */
    private JSONObject update;

    @Before
    public void logIn() {
        // bindServices comes before login so the home tab's check has the services it uses.
        StandIn.bindServices(app);
        StandIn.logIn(app, "worker01");
        update = StandIn.server().data().getJSONObject("appUpdate");
    }

    @After
    public void noUpdate() {
        update.put("versionCode", 1);
        update.put("msgTitle", "");
    }

    /** Opens the home tab, which asks UpdateService, and returns the screen it starts. */
    private Intent homeStarts() {
        Robolectric.buildActivity(HomePageActivity.class).setup();
        // Peeking leaves the intent queued, so getNextStartedActivity can then take it.
        StandIn.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private UpdateActivity newerVersion(String renew) {
        // Version 2 is taken as newer than the installed one; "renew" chooses the forced or
        // optional screen.
        update.put("versionCode", 2);
        update.put("renew", renew);
        Intent started = homeStarts();
        assertEquals(UpdateActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(UpdateActivity.class, started).setup().get();
    }

    @Test
    public void forcedUpdateDownloadsTheSameSignedPackageIntoTheAppsFiles() throws Exception {
        UpdateActivity screen = newerVersion("0");
        // The forced form, renew "0", hides update_ll1.
        assertEquals(View.GONE, screen.findViewById(R.id.update_ll1).getVisibility());
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "sampleapp.apk");
        PackageManager pm = app.getPackageManager();
        PackageInfo installed = pm.getPackageInfo(app.getPackageName(), 0);
        // The installed package gets a fixed signature, and the same PackageInfo is then given as
        // the archive info of the download path, so both signatures match.
        installed.signatures = new Signature[]{new Signature("0a0b0c")};
        shadowOf(pm).installPackage(installed);
        shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), installed);

        StandIn.tap(screen.findViewById(R.id.forceUpdate_btn));
        StandIn.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The downloaded file must equal, byte for byte, the package file the server serves.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/redshirt.apk")), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void optionalUpdateDropsADownloadSignedByAnother() {
        // No archive info with a matching signature is registered here, unlike the forced test;
        // renew "1" hides update_ll2.
        UpdateActivity screen = newerVersion("1");
        assertEquals(View.GONE, screen.findViewById(R.id.update_ll2).getVisibility());
        StandIn.tap(screen.findViewById(R.id.update_confirm_btn));
        StandIn.waitFor(screen::isFinishing);
        // The failed download gives the "下载未成功" toast, and the file is not kept.
        assertEquals("下载未成功", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "sampleapp.apk").exists());
    }

    @Test
    public void noticeOpensOncePerTitle() {
        update.put("msgTitle", "春节服务安排");
        // The text is split on "##", giving two rows in the notice list.
        update.put("msgContent", "除夕暂停派单##初三恢复派单");
        Intent started = homeStarts();
        assertEquals(NoticeActivity.class.getName(), started.getComponent().getClassName());
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, started).setup().get();
        assertEquals(2, ((ListView) notice.findViewById(R.id.lv_notice_content)).getAdapter().getCount());

        // The same title again opens nothing.
        UrlConfig.pendingSyncFlag = false;
        Robolectric.buildActivity(HomePageActivity.class).setup();
        // pendingSyncFlag turning true again marks that the second home tab's check has run, so an
        // empty queue means nothing was started.
        StandIn.waitFor(() -> UrlConfig.pendingSyncFlag);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anUncaughtExceptionIsWrittenToTheDaysLog() throws Exception {
        // External storage must read as mounted for the log file to be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // AppException must already be the default handler before this test touches it.
        assertEquals(AppException.class, Thread.getDefaultUncaughtExceptionHandler().getClass());
        // Android's runtime has its own handler in place before the Application starts; the JVM has none.
        // The exception goes on to it, which ends the process.
        boolean[] passedOn = {false};
        // A recorder takes the place of the runtime's handler, and init is called again so
        // AppException takes the recorder as the handler it passes on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn[0] = true);
        AppException.getInstance().init(app);
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("订单数据异常"));
        File log = new File(Environment.getExternalStorageDirectory(), "eIVS/log/" + DateUtils.getDay() + ".log");
        // The log holds a newline, the day, "-->" and the exception message in brackets, read as
        // UTF-8.
        assertEquals("\n" + DateUtils.getDay() + "-->[订单数据异常]", new String(Files.readAllBytes(log.toPath()), "UTF-8"));
        assertTrue(passedOn[0]);
    }
}
