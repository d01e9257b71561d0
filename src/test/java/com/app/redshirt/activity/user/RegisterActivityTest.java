/*
 * Registers a new worker through both registration screens, then logs in with the new phone and
 * password. Step one needs the picture captcha that the server reports, an SMS code, matching
 * passwords and the agreement box; a missing tick and a wrong code are each refused before the
 * right code passes. Step two picks class, type, a main area and extra areas, and the server
 * record must then hold the joined areas and the class. The success screen leads to
 * MainTabActivity, as does the final password login.
 */
package com.app.redshirt.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.app.redshirt.StandIn.type;

import android.app.Application;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.redshirt.R;
import com.app.redshirt.StandIn;
import com.app.redshirt.activity.common.MainTabActivity;
import com.app.redshirt.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.BusinessServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final BusinessServer server = StandIn.server();

    /**
     * Returns only the class name of the next started activity and takes its intent off the queue.
     */
    private String next() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aNewWorkerRegistersInTwoStepsAndThenLogsIn() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ImageView captcha = register.findViewById(R.id.code_img);
        // The captcha has to be shown before the server's captcha value is typed.
        StandIn.waitFor(() -> captcha.getDrawable() != null);
        type(register, R.id.et_phone, "13900000009");
        type(register, R.id.image_code, server.captcha());
        TextView getCode = register.findViewById(R.id.tv_get_code);
        StandIn.tap(getCode);
        StandIn.waitFor(() -> getCode.getText().toString().startsWith("重新获取"));
        String code = server.smsCode("13900000009");
        type(register, R.id.et_password, "new-pass-1");
        type(register, R.id.et_password_confirm, "new-pass-1");
        // A surely wrong code: "111111" if the real one is "000000", else "000000".
        type(register, R.id.et_check_code, code.equals("000000") ? "111111" : "000000");
        StandIn.tap(register.findViewById(R.id.tv_register_1));
        // Asserted at once, with no wait: the missing tick is refused before any request.
        assertEquals("请阅读并同意协议", ShadowToast.getTextOfLatestToast());
        StandIn.tap(register.findViewById(R.id.cb_checked));
        StandIn.tap(register.findViewById(R.id.tv_register_1));
        StandIn.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.et_check_code, code);
        StandIn.tap(register.findViewById(R.id.tv_register_1));
        StandIn.waitFor(register::isFinishing);
        assertEquals(RegisterTwoActivity.class.getName(), next());

        // Built with no intent; the step-two screen is opened on its own after step one finished.
        RegisterTwoActivity two = Robolectric.buildActivity(RegisterTwoActivity.class).setup().get();
        StandIn.tap(two.findViewById(R.id.spinner_class));
        StandIn.choose(1);
        StandIn.tap(two.findViewById(R.id.spinner_type));
        StandIn.choose(1);
        StandIn.tap(two.findViewById(R.id.spinner_address));
        // The area is picked twice; only the second pick, 0-1-2, should show in the field.
        StandIn.pickOptions(0, 0, 0);
        StandIn.tap(two.findViewById(R.id.spinner_address));
        StandIn.pickOptions(0, 1, 2);
        assertEquals("浙江省 宁波市 鄞州区", ((TextView) two.findViewById(R.id.spinner_address)).getText().toString());
        StandIn.tap(two.findViewById(R.id.spinner_address_more));
        // The extra-areas dialog lists three areas for the chosen city.
        assertEquals(3, StandIn.listsOfLatestDialog().get(0).getCount());
        // Picks the first and third entries, which the server stores as "海曙区,鄞州区", joined by a
        // comma.
        StandIn.choose(0, 2);
        StandIn.tap(two.findViewById(R.id.tv_register_2));
        StandIn.waitFor(two::isFinishing);
        assertEquals(RegisterSuccessActivity.class.getName(), next());
        // The token is read from the application's preferences, since the step-one screen is gone.
        String token = SharedPreferencesUtils.getSharedPreferences("token", app);
        assertEquals("海曙区,鄞州区", server.workerOf(token).getString("spCoverRegion"));
        assertEquals("家电", server.workerOf(token).getString("spServclass"));

        RegisterSuccessActivity success = Robolectric.buildActivity(RegisterSuccessActivity.class).setup().get();
        StandIn.tap(success.findViewById(R.id.go_order));
        assertEquals(MainTabActivity.class.getName(), next());

        // Logging in by phone number and the new password shows the account was really created.
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        type(login, R.id.et_username, "13900000009");
        type(login, R.id.et_password, "new-pass-1");
        ((CheckBox) login.findViewById(R.id.radio)).setChecked(true);
        StandIn.tap(login.findViewById(R.id.tv_login_2));
        StandIn.waitFor(login::isFinishing);
        assertEquals(MainTabActivity.class.getName(), next());
    }
}
