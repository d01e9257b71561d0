/*
 * Covers the Mine tab's screens against the StandIn business server: the profile summary, WeChat
 * binding through WXEntryActivity, the shop, level and score pages, and adding workers. It also
 * covers the face identity check, feedback, settings, message switches, the about screen, the
 * emergency contact, cancelling an account and logging out. Each test logs a worker in first and
 * builds its screen directly with Robolectric. It then checks the next activity started, waits for
 * a toast, or reads the server's data to see what the app sent. The server's per-worker JSON is
 * changed in place between taps to steer its answers.
 */
package com.app.redshirt.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.app.redshirt.StandIn.getCode;
import static com.app.redshirt.StandIn.text;
import static com.app.redshirt.StandIn.type;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.app.redshirt.R;
import com.app.redshirt.StandIn;
import com.app.redshirt.activity.common.WebBaseActivity;
import com.app.redshirt.activity.study.ExamActivity;
import com.app.redshirt.activity.user.PasswordLoginActivity;
import com.app.redshirt.activity.user.UpdateLoginPasswordActivity;
import com.app.redshirt.activity.user.UpdatePersonDataActivity;
import com.app.redshirt.activity.user.UpdatePhoneActivity;
import com.app.redshirt.utils.SharedPreferencesUtils;
import com.app.redshirt.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BusinessServer;

/**
 * Started activities are read through next(), which consumes them in start order, so a test reads
 * each tap's intent before making the next tap.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Used to read back what the app stored, such as feedback, bindings and worker fields, and to
     * fetch the SMS codes the app asked for.
     */
    private final BusinessServer server = StandIn.server();

    private Intent next() {
        // Returns the oldest activity start not yet read, removing it from the record.
        return shadowOf(app).getNextStartedActivity();
    }

    private String nextClass() {
        return next().getComponent().getClassName();
    }

    private static void waitToast(String text) {
        // Toasts that follow a server reply appear later, so this polls until the latest toast
        // matches instead of checking once.
        StandIn.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
    @Test
    public void profileSummaryAndItsPages() {
        String token = StandIn.logIn(app, "worker01");
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // Waiting for the service score means the profile reply has been shown; the other fields
        // are then read once.
        StandIn.waitFor(() -> "96.5".equals(text(mine, R.id.my_servscore)));
        assertEquals("张师傅", text(mine, R.id.mine_contacts));
        assertEquals("328", text(mine, R.id.order_number));
        assertEquals("账号绑定微信", text(mine, R.id.wx_text));
        // mine_list_go6 opens the grade mall as a web page in ExamActivity, with the login token
        // at the end of the URL.
        StandIn.tap(mine.findViewById(R.id.mine_list_go6));
        Intent mall = next();
        assertEquals(ExamActivity.class.getName(), mall.getComponent().getClassName());
        assertTrue(mall.getStringExtra("web_url").endsWith("app/h5/gradeMall?token=" + token));
    }

    /**
     * Simulates WeChat's answer to an auth request by handing WXEntryActivity a SendAuth response
     * with the given error code and code. 0 is WeChat's success code.
     */
    private WXEntryActivity authorised(int errCode, String code) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        entry.onResp(resp);
        return entry;
    }

    @Test
    public void weChatIsBoundCoveredOrCancelled() {
        String token = StandIn.logIn(app, "worker02");
        // A successful response binds the account, shows a toast and finishes the entry screen.
        WXEntryActivity bound = authorised(0, "wx-code-worker01");
        StandIn.waitFor(bound::isFinishing);
        assertEquals("您已成功绑定微信", ShadowToast.getTextOfLatestToast());

        // For a code whose account the server marks as taken, the app asks before binding. The
        // wait needs the dialog shown with its confirm_button present.
        authorised(0, "wx-code-taken");
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        // Confirming moves the open id to this worker. On the server, the binding map's entry for
        // it becomes 1002 and the worker's hasMobileOpenId is set.
        StandIn.waitFor(() -> "1002".equals(server.data().getJSONObject("wechat").getJSONObject("boundOpenIds").getString("oWx-taken"))
                && server.workerOf(token).getBooleanValue("hasMobileOpenId"));

        // -2 is WeChat's user-cancel code; its toast appears at once, so no wait is needed.
        authorised(-2, null);
        assertEquals("微信授权被取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBoundWorkerSavesThePublicAccountPicture() {
        String token = StandIn.logIn(app, "worker03");
        // The flag is set on the server before MineActivity loads, and the public-account row is
        // awaited as visible.
        server.workerOf(token).put("hasMobileOpenId", true);
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        StandIn.waitFor(() -> mine.findViewById(R.id.band_wx_layout).getVisibility() == View.VISIBLE);
        StandIn.tap(mine.findViewById(R.id.band_wx_layout));
        WeixinPublicActivity picture = Robolectric.buildActivity(WeixinPublicActivity.class, next()).setup().get();
        // The save is checked only by its toast.
        StandIn.tap(picture.findViewById(R.id.right_btn));
        waitToast("保存成功");
    }

    @Test
    public void shopCentreShowsTheShopAndOpensItsEditorsAndPages() {
        StandIn.logIn(app, "worker01");
        ShopCenterActivity shop = Robolectric.buildActivity(ShopCenterActivity.class).setup().get();
        StandIn.waitFor(() -> "浙A12345".equals(text(shop, R.id.car_number)));
        // The shop's rows are tapped only after its data has loaded. right_servclass passes the
        // current service class to the editor as content.
        StandIn.tap(shop.findViewById(R.id.right_servclass));
        Intent edit = next();
        assertEquals(UpdatePersonDataActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("家具", edit.getStringExtra("content"));
        StandIn.tap(shop.findViewById(R.id.right_servscore));
        assertEquals(WebBaseActivity.class.getName(), nextClass());
        StandIn.tap(shop.findViewById(R.id.set_service_promis));
        assertEquals(ExamActivity.class.getName(), nextClass());
    }

    @Test
    public void stationLevelAndServiceScoreWithItsDeductionsPageByPage() {
        StandIn.logIn(app, "worker01");
        StationLevelActivity level = Robolectric.buildActivity(StationLevelActivity.class).setup().get();
        // The date is part of a longer text, so contains is used.
        StandIn.waitFor(() -> text(level, R.id.time).contains("2027-06-30"));
        ServiceScoreActivity score = Robolectric.buildActivity(ServiceScoreActivity.class).setup().get();
        RecyclerView deductions = score.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> deductions.getAdapter() != null && deductions.getAdapter().getItemCount() >= 5);
        ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) deductions.getAdapter()).getLoadMoreModule().loadMoreToLoading();
        StandIn.waitFor(() -> deductions.getAdapter().getItemCount() >= 7);
    }

    @Test
    public void aWorkerIsAddedAfterTheIdentityCheck() {
        StandIn.logIn(app, "worker03");
        AddWorkerActivity add = Robolectric.buildActivity(AddWorkerActivity.class).setup().get();
        type(add, R.id.et_phone, "13900000033");
        // getCode is run on the send-code control before the code the server issued to that phone
        // is typed in.
        getCode(add, R.id.tv_get_code);
        type(add, R.id.et_check_code, server.smsCode("13900000033"));
        StandIn.tap(add.findViewById(R.id.confirm_submit));
        StandIn.waitFor(add::isFinishing);
        android.widget.ListView rows = Robolectric.buildActivity(WorkerListActivity.class).setup().get().findViewById(R.id.listview);
        // Four rows are awaited, and the newly added worker is expected at position 2.
        StandIn.waitFor(() -> rows.getAdapter().getCount() == 4);
        assertEquals("13900000033", ((com.app.redshirt.model.user.Worker) rows.getAdapter().getItem(2)).getWkPhone());
    }

    @Test
    public void identityCheckFailsWithTriesLeftThenLocksThenPasses() {
        String token = StandIn.logIn(app, "worker04");
        JSONObject worker = server.workerOf(token);
        // Camera permission is granted before the identity check is tapped.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        // The server's face answer and authNum are changed between taps to give three outcomes. A
        // failure leaves tries, authNum 1 locks the account, and authNum 3 with matching faces
        // succeeds and sets servidenauthen to 1.
        worker.put("faceMatches", false);
        StandIn.tap(setup.findViewById(R.id.message_setup));
        waitToast("认证失败，您还有2次认证机会！");
        worker.put("authNum", 1);
        StandIn.tap(setup.findViewById(R.id.message_setup));
        waitToast("认证失败，您的账号已被锁定，24小时内无法再进行身份认证！");
        worker.put("authNum", 3);
        worker.put("faceMatches", true);
        StandIn.tap(setup.findViewById(R.id.message_setup));
        waitToast("认证成功！");
        assertEquals("1", worker.getString("servidenauthen"));
    }

    @Test
    public void feedbackNeedsItsText() {
        StandIn.logIn(app, "worker01");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        StandIn.tap(feedback.findViewById(R.id.tv_btn));
        // Empty text is refused with a toast that is already shown when the tap returns, so no
        // wait is needed.
        assertEquals("请输入您的宝贵意见", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_text, "希望增加夜间派单提醒");
        StandIn.tap(feedback.findViewById(R.id.tv_btn));
        StandIn.waitFor(feedback::isFinishing);
        // The saved feedback is read from the first entry of the server's feedback array.
        assertEquals("希望增加夜间派单提醒", server.data().getJSONArray("feedback").getJSONObject(0).getString("content"));
    }

    @Test
    public void settingsClearTheCacheAndOpenTheAccountMenu() {
        StandIn.logIn(app, "worker01");
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        StandIn.tap(setup.findViewById(R.id.clear_cache));
        // Clearing the cache reports at once, without a wait.
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        StandIn.tap(setup.findViewById(R.id.account_security));
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, next()).setup().get();
        // rows and screens are paired by index, so a new row needs an entry at the same position
        // in both.
        int[] rows = {R.id.update_phone_layout, R.id.update_password_layout, R.id.update_wallet_layout, R.id.urgent, R.id.unsubscribe_layout};
        Class<?>[] screens = {UpdatePhoneActivity.class, UpdateLoginPasswordActivity.class, UpdateRedCardPasswordActivity.class,
                UrgentActivity.class, DestoryAccountOneActivity.class};
        for (int i = 0; i < rows.length; i++) {
            StandIn.tap(account.findViewById(rows[i]));
            assertEquals(screens[i].getName(), nextClass());
        }
    }

    @Test
    public void messageSwitchesAreKeptOnTheServerAndTheVoiceSwitchLocally() {
        String token = StandIn.logIn(app, "worker01");
        MsgSetActivity switches = Robolectric.buildActivity(MsgSetActivity.class).setup().get();
        CompoundButton service = switches.findViewById(R.id.switch2);
        // The starting switch states come from the server, switch1 on and switch2 off, and they
        // are awaited before anything changes.
        StandIn.waitFor(() -> ((CompoundButton) switches.findViewById(R.id.switch1)).isChecked() && !service.isChecked());
        service.setChecked(true);
        // Turning switch2 on reaches the server as serviceNotice. switch3 is stored only locally
        // as voice_reminder "1" and is checked without waiting.
        StandIn.waitFor(() -> server.workerOf(token).getJSONObject("messageInfo").getBooleanValue("serviceNotice"));
        ((CompoundButton) switches.findViewById(R.id.switch3)).setChecked(true);
        assertEquals("1", SharedPreferencesUtils.getSharedPreferences("voice_reminder", app));
    }

    @Test
    public void aboutChecksForAnUpdate() {
        StandIn.logIn(app, "worker01");
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        StandIn.tap(about.findViewById(R.id.version_layout));
        // The toast comes only after the update check has answered, hence the wait.
        waitToast("当前app版本已是最新版本，无需更新");
    }

    @Test
    public void anEmergencyContactIsSetByTheCodeSentToIt() {
        String token = StandIn.logIn(app, "worker01");
        UrgentActivity urgent = Robolectric.buildActivity(UrgentActivity.class).setup().get();
        type(urgent, R.id.urgent_phone, "13900000088");
        // The code goes to the new contact's number, and the same number is read back from the
        // server afterwards.
        getCode(urgent, R.id.havecode);
        type(urgent, R.id.et_check_code, server.smsCode("13900000088"));
        StandIn.tap(urgent.findViewById(R.id.confirm));
        StandIn.waitFor(urgent::isFinishing);
        assertEquals("13900000088", server.workerOf(token).getString("urgentPhone"));
    }

    @Test
    public void aCancelledAccountIsLoggedOutAndItsLoginRefused() {
        StandIn.logIn(app, "worker04");
        DestoryAccountOneActivity one = Robolectric.buildActivity(DestoryAccountOneActivity.class).setup().get();
        StandIn.tap(one.findViewById(R.id.urgent_confirm));
        DestoryAccountTwoActivity two = Robolectric.buildActivity(DestoryAccountTwoActivity.class, next()).setup().get();
        getCode(two, R.id.tv_get_code);
        // The verification code for cancelling goes to worker04's phone, 13800000004.
        type(two, R.id.verify_code, server.smsCode("13800000004"));
        StandIn.tap(two.findViewById(R.id.urgent_confirm));
        StandIn.waitFor(two::isFinishing);
        // Cancelling finishes the screen, starts the password login and empties the stored token.
        assertEquals(PasswordLoginActivity.class.getName(), nextClass());
        assertEquals("", SharedPreferencesUtils.getSharedPreferences("token", app));
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        type(login, R.id.et_username, "worker04");
        type(login, R.id.et_password, "hbx444444");
        ((android.widget.CheckBox) login.findViewById(R.id.radio)).setChecked(true);
        StandIn.tap(login.findViewById(R.id.tv_login_2));
        waitToast("账号已注销");
    }

    @Test
    public void loggingOutClearsTheTokenAndOpensTheLogin() {
        StandIn.logIn(app, "worker01");
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        // Logging out finishes settings, empties the stored token and starts the password login.
        StandIn.tap(setup.findViewById(R.id.quit_login));
        StandIn.waitFor(setup::isFinishing);
        assertEquals(PasswordLoginActivity.class.getName(), nextClass());
        assertEquals("", SharedPreferencesUtils.getSharedPreferences("token", app));
    }
}
