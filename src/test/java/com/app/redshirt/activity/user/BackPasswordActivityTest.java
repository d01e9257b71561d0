/*
 * Runs the forgotten-password flow against the BusinessServer given by StandIn.server(). It
 * verifies identity with the captcha, resets the password with the SMS code, and then logs in with
 * both passwords. The old password must be rejected and the new one must reach MainTabActivity.
 * next() pops each started Intent in order, so every check consumes the Intent it reads.
 */
package com.app.redshirt.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.app.redshirt.StandIn.type;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.app.redshirt.R;
import com.app.redshirt.StandIn;
import com.app.redshirt.activity.common.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.BusinessServer;

@RunWith(RobolectricTestRunner.class)
public class BackPasswordActivityTest {
    /**
     * The captcha and the SMS code are read from this server, so the test types the exact values
     * it issued.
     */
    private final BusinessServer server = StandIn.server();

    /**
     * getNextStartedActivity removes the Intent it returns, so each call sees the next activity
     * started after the last one read.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The radio check box is set before login is tapped. The screen is returned so that callers
     * can wait for it to finish.
     */
    private static PasswordLoginActivity logIn(String user, String password) {
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        type(login, R.id.et_username, user);
        type(login, R.id.et_password, password);
        ((CheckBox) login.findViewById(R.id.radio)).setChecked(true);
        StandIn.tap(login.findViewById(R.id.tv_login_2));
        return login;
    }

    @Test
    public void aForgottenPasswordIsResetBySmsCodeAndOnlyTheNewOneLogsIn() {
        VerifyIdentityActivity verify = Robolectric.buildActivity(VerifyIdentityActivity.class).setup().get();
        ImageView captcha = verify.findViewById(R.id.code_img);
        // The captcha code is read from the server only once the image has loaded, so the code
        // belongs to the captcha that is shown.
        StandIn.waitFor(() -> captcha.getDrawable() != null);
        type(verify, R.id.et_phone, "13800000003");
        type(verify, R.id.image_code, server.captcha());
        StandIn.tap(verify.findViewById(R.id.tv_btn));
        StandIn.waitFor(verify::isFinishing);
        Intent reset = next();
        assertEquals(BackPasswordActivity.class.getName(), reset.getComponent().getClassName());

        BackPasswordActivity back = Robolectric.buildActivity(BackPasswordActivity.class, reset).setup().get();
        type(back, R.id.password, "reset-pass-9");
        type(back, R.id.confirm_password, "reset-pass-9");
        // The code is read for the same phone number typed on the verify screen.
        type(back, R.id.et_check_code, server.smsCode("13800000003"));
        StandIn.tap(back.findViewById(R.id.confirm_submit));
        StandIn.waitFor(back::isFinishing);
        assertEquals(PasswordLoginActivity.class.getName(), next().getComponent().getClassName());

        logIn("worker03", "hbx333333");
        // The old password must now fail with the wrong-credentials toast.
        StandIn.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        PasswordLoginActivity login = logIn("worker03", "reset-pass-9");
        StandIn.waitFor(login::isFinishing);
        // A successful login with the new password ends by starting MainTabActivity.
        assertEquals(MainTabActivity.class.getName(), next().getComponent().getClassName());
    }
}
