/*
 * Changes a logged-in worker's phone number and login password, each confirmed by an SMS code read
 * from the server. A new phone is written to contPhone and shows on the screen when it is
 * reopened. A password change needs a code sent to the account's current phone; it leads to
 * LoginActivity, and the server then stores the new password's MD5.
 */
package com.app.redshirt.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.app.redshirt.StandIn.getCode;
import static com.app.redshirt.StandIn.type;

import android.app.Application;
import android.widget.TextView;

import com.app.redshirt.R;
import com.app.redshirt.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BusinessServer;

@RunWith(RobolectricTestRunner.class)
public class UpdatePhoneActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final BusinessServer server = StandIn.server();
    @Test
    public void theNewPhoneNumberTakesTheOldOnesPlaceAndShows() {
        String token = StandIn.logIn(app, "worker02");
        UpdatePhoneActivity update = Robolectric.buildActivity(UpdatePhoneActivity.class).setup().get();
        type(update, R.id.et_phone, "13900000022");
        // getCode taps the send-code button; the code is then read from the server for the new
        // number.
        getCode(update, R.id.tv_get_code);
        type(update, R.id.et_check_code, server.smsCode("13900000022"));
        StandIn.tap(update.findViewById(R.id.update_phone_button));
        StandIn.waitFor(update::isFinishing);
        assertEquals("13900000022", server.workerOf(token).getString("contPhone"));
        UpdatePhoneActivity again = Robolectric.buildActivity(UpdatePhoneActivity.class).setup().get();
        // Checked with no wait, so the reopened screen is expected to show the saved phone on
        // creation.
        assertEquals("13900000022", ((TextView) again.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void theLoginPasswordChangesByTheCodeSentToTheAccountsPhone() throws Exception {
        String token = StandIn.logIn(app, "worker02");
        UpdateLoginPasswordActivity update = Robolectric.buildActivity(UpdateLoginPasswordActivity.class).setup().get();
        getCode(update, R.id.tv_get_code);
        type(update, R.id.password, "changed-pass-2");
        type(update, R.id.confirm_password, "changed-pass-2");
        // The code goes to the phone already on the account, read from the server record, not one
        // typed on this screen.
        type(update, R.id.et_check_code, server.smsCode(server.workerOf(token).getString("contPhone")));
        StandIn.tap(update.findViewById(R.id.confirm_submit));
        StandIn.waitFor(update::isFinishing);
        // After a password change the worker is sent to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The server keeps only an MD5 of the password, so the expected value is hashed the same
        // way with xutils' MD5.
        assertEquals(org.xutils.common.util.MD5.md5("changed-pass-2"), server.workerOf(token).getString("passwordMd5"));
    }
}
