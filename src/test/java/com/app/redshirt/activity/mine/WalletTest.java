/*
 * Robolectric tests drive a logged-in worker's wallet screens against BusinessServer and check
 * both what the screens show and what the server holds afterwards. Each test logs in through
 * StandIn, builds one activity, acts on its views, and then polls with StandIn.waitFor until the
 * screen or the server's worker record reaches the expected state. Robolectric only records the
 * activities a screen starts. The test takes each queued intent with next() and builds the
 * following screen itself. wallet(token) reads the server's wallet object fresh on each call, so a
 * comparison of before and after values sees the change the screen made.
 */
package com.app.redshirt.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.app.redshirt.StandIn.rows;
import static com.app.redshirt.StandIn.text;
import static com.app.redshirt.StandIn.type;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.redshirt.R;
import com.app.redshirt.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.stream.IntStream;

import stubserver.BusinessServer;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new instance for each test, so each test gets the server from
     * StandIn.server() before it logs in.
     */
    private final BusinessServer server = StandIn.server();

    /**
     * Takes the next started-activity intent off Robolectric's queue. A second call returns the
     * intent after it, or null when none is left.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Reads the wallet object of the worker the server links to this token. A call made after a
     * screen's request sees the server's new values.
     */
    private JSONObject wallet(String token) {
        return server.workerOf(token).getJSONObject("wallet");
    }

    /** How many of data.json's balance records (days 0, -1, -2, -40 from today) fall in the month of that day. */
    private static int recordsInMonthOf(LocalDate day) {
        // Day 0 always counts for today's month. Day -40 never shares a month with the other
        // three, since they lie at least 38 days from it. So on the 15th the call for today gives
        // 3 (days 0, -1, -2), on the 2nd it gives 2, on the 1st it gives 1, and the call for 40
        // days back always gives 1.
        return (int) IntStream.of(0, -1, -2, -40).mapToObj(d -> LocalDate.now().plusDays(d))
                .filter(d -> d.getYear() == day.getYear() && d.getMonth() == day.getMonth()).count();
    }

    @Test
    public void theWalletShowsTheBalanceAndTheMonthsRecords() {
        String token = StandIn.logIn(app, "worker01");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // Waiting for the red-bean text to match the server gives the screen's request time to
        // answer. Only then is the money balance compared, once, to three decimals.
        StandIn.waitFor(() -> String.valueOf(wallet(token).getIntValue("redBeans")).equals(text(wallet, R.id.red_balance)));
        assertEquals(wallet(token).getDoubleValue("balance"), Double.parseDouble(text(wallet, R.id.wallet_balance)), 0.001);
        // Tapping the first item only queues an intent, and the detail screen is built separately
        // afterwards.
        StandIn.tap(wallet.findViewById(R.id.go_item1));
        assertEquals(WalletDetailActivity.class.getName(), next().getComponent().getClassName());

        WalletDetailActivity detail = Robolectric.buildActivity(WalletDetailActivity.class).setup().get();
        int thisMonth = recordsInMonthOf(LocalDate.now());
        // This asks for at least this month's records plus two further rows, since more rows may
        // arrive while the test waits.
        StandIn.waitFor(() -> rows(detail, R.id.lv_list).getAdapter().getCount() >= thisMonth + 2);
        LocalDate earlier = LocalDate.now().minusDays(40);
        StandIn.tap(detail.findViewById(R.id.date_select));
        ((TextView) detail.findViewById(R.id.date)).setText(String.format("%d年%02d月", earlier.getYear(), earlier.getMonthValue()));
        ShadowDialog.getLatestDialog().dismiss();
        // The count must equal exactly one record, the one 40 days back, plus the two extra rows.
        StandIn.waitFor(() -> rows(detail, R.id.lv_list).getAdapter().getCount() == recordsInMonthOf(earlier) + 2);
    }

    @Test
    public void redBeansListIncomeAndSpending() {
        StandIn.logIn(app, "worker01");
        RedBeanDetailActivity beans = Robolectric.buildActivity(RedBeanDetailActivity.class).setup().get();
        // worker01's red-bean list must show at least two records before the spending tab is
        // chosen. That tab then holds exactly one record plus the two extra rows.
        StandIn.waitFor(() -> rows(beans, R.id.lv_list).getAdapter().getCount() >= 2 + 2);
        StandIn.tap(beans.findViewById(R.id.click_expend));
        StandIn.waitFor(() -> rows(beans, R.id.lv_list).getAdapter().getCount() == 1 + 2);
    }

    @Test
    public void anUnverifiedShopIsSentToSettingsBeforeWithdrawing() {
        // worker03 is the account expected to be stopped before withdrawing. The dialog's button
        // is found by its numeric id, and tapping it must open SetupActivity.
        StandIn.logIn(app, "worker03");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        StandIn.tap(wallet.findViewById(R.id.start_mention));
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(2131296637) != null);
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(2131296637).performClick();
        assertEquals(SetupActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aWithdrawalNeedsTheWalletPasswordAndLowersTheBalance() {
        String token = StandIn.logIn(app, "worker01");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        StandIn.tap(wallet.findViewById(R.id.start_mention));
        // peek leaves the intent in the queue, so next() on the following line can still take it
        // and check it.
        StandIn.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(CashWithdrawalActivity.class.getName(), next().getComponent().getClassName());

        double before = wallet(token).getDoubleValue("balance");
        CashWithdrawalActivity cash = Robolectric.buildActivity(CashWithdrawalActivity.class).setup().get();
        type(cash, R.id.money, "100");
        // The first password, 000000, must be refused with the 钱包密码错误 (wallet password wrong)
        // toast. Only 246810 lets the request through, and the screen finishing marks its end.
        type(cash, R.id.password, "000000");
        ((CheckBox) cash.findViewById(R.id.radio)).setChecked(true);
        StandIn.tap(cash.findViewById(R.id.cash_withdrawal_submit));
        StandIn.waitFor(() -> "钱包密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(cash, R.id.password, "246810");
        StandIn.tap(cash.findViewById(R.id.cash_withdrawal_submit));
        StandIn.waitFor(cash::isFinishing);
        // The server balance must drop by exactly the 100 typed, compared to three decimals.
        assertEquals(before - 100, wallet(token).getDoubleValue("balance"), 0.001);
    }

    @Test
    public void theWalletPasswordChangesByTheCodeSentToThePhone() {
        String token = StandIn.logIn(app, "worker02");
        // For worker02, submitting a withdrawal with 111111 brings up a confirm dialog rather than
        // finishing. That dialog's button leads to the password-change screen.
        CashWithdrawalActivity cash = Robolectric.buildActivity(CashWithdrawalActivity.class).setup().get();
        type(cash, R.id.money, "100");
        type(cash, R.id.password, "111111");
        ((CheckBox) cash.findViewById(R.id.radio)).setChecked(true);
        StandIn.tap(cash.findViewById(R.id.cash_withdrawal_submit));
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        Intent set = next();
        assertEquals(UpdateRedCardPasswordActivity.class.getName(), set.getComponent().getClassName());
        // The queued intent is passed on, so the new screen gets whatever extras the dialog's tap
        // put in it.
        UpdateRedCardPasswordActivity update = Robolectric.buildActivity(UpdateRedCardPasswordActivity.class, set).setup().get();
        TextView getCode = update.findViewById(R.id.tv_get_code);
        StandIn.tap(getCode);
        // Text starting with 重新获取 (get again) shows the code request was answered and the
        // countdown began.
        StandIn.waitFor(() -> getCode.getText().toString().startsWith("重新获取"));
        type(update, R.id.password, "135790");
        type(update, R.id.confirm_password, "135790");
        // The code is read from the server by the worker's contact phone, as that phone would have
        // received it.
        type(update, R.id.et_check_code, server.smsCode(server.workerOf(token).getString("contPhone")));
        StandIn.tap(update.findViewById(R.id.confirm_submit));
        StandIn.waitFor(update::isFinishing);
        // The server keeps an MD5 digest of the new password, which is computed here with the same
        // xutils helper.
        assertEquals(org.xutils.common.util.MD5.md5("135790"), wallet(token).getString("walletPasswordMd5"));
    }

    @Test
    public void theDepositIsShownAndRefunded() {
        String token = StandIn.logIn(app, "worker01");
        DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class).setup().get();
        // worker01's deposit shows 500. Refunding it through the dialog's return button must set
        // the server's deposit to 0.
        StandIn.waitFor(() -> text(deposit, R.id.deposit_money).contains("500"));
        StandIn.tap(deposit.findViewById(R.id.update_deposit));
        ShadowDialog.getLatestDialog().findViewById(R.id.return_button).performClick();
        StandIn.waitFor(() -> wallet(token).getIntValue("deposit") == 0);
        // MineActivity is built only after the refund, and it must then show mine_center_img.
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        StandIn.waitFor(() -> mine.findViewById(R.id.mine_center_img).getVisibility() == android.view.View.VISIBLE);
    }

    @Test
    public void payingADepositEndsUnpaidAndTheScreenSaysSo() {
        StandIn.logIn(app, "worker01");
        DepositActivity deposit = Robolectric.buildActivity(DepositActivity.class).setup().get();
        StandIn.tap(deposit.findViewById(R.id.add_deposit));
        StandIn.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(PayDepositActivity.class.getName(), next().getComponent().getClassName());
        PayDepositActivity pay = Robolectric.buildActivity(PayDepositActivity.class).setup().get();
        type(pay, R.id.money, "500");
        StandIn.tap(pay.findViewById(R.id.go_pay));
        // Paying 500 is expected to end with the 支付失败 (payment failed) toast.
        StandIn.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aDailySignInAddsBeansOnceADay() {
        String token = StandIn.logIn(app, "worker01");
        // The bean count is read once before signing, so the screen check and the server check use
        // the same start. With 10 beans, the screen must show 10 and the server 15 afterwards.
        int beans = wallet(token).getIntValue("redBeans");
        SignInActivity sign = Robolectric.buildActivity(SignInActivity.class).setup().get();
        StandIn.waitFor(() -> String.valueOf(beans).equals(text(sign, R.id.red_bean_number)));
        StandIn.tap(sign.findViewById(R.id.sign_button));
        // The dialog may not exist yet while polling, hence the null checks before its message is
        // read. The message must be the text saying 5 red beans were gained.
        StandIn.waitFor(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            TextView message = shown == null ? null : shown.findViewById(R.id.sign_message);
            return message != null && "签到成功，获得5个红豆".equals(message.getText().toString());
        });
        assertEquals(beans + 5, wallet(token).getIntValue("redBeans"));
        // A second screen on the same day must answer with the 今天已经签到过了 (already signed in today)
        // toast.
        SignInActivity again = Robolectric.buildActivity(SignInActivity.class).setup().get();
        StandIn.tap(again.findViewById(R.id.sign_button));
        StandIn.waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
    }
}
