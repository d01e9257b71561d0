/*
 * Drives the SMS-code login screen end to end against the BusinessServer from StandIn: it asks for
 * a code, reads the code the server issued for the phone, sends a code certain to be wrong and
 * expects the refusal toast, then sends the right one. Success means the screen finishes,
 * MainTabActivity is started, and the token saved under "token" in shared preferences maps to a
 * worker on the server.
 */
package com.app.redshirt.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;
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

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void smsCodeLogsInAndAWrongCodeIsRefused() {
        // Only the call matters here; its result is dropped and it is made before the activity is
        // built.
        StandIn.server();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000001");
        ((CheckBox) activity.findViewById(R.id.radio)).setChecked(true);
        TextView getCode = activity.findViewById(R.id.tv_get_code);
        StandIn.tap(getCode);
        // The button text turning to the "重新获取" resend label is taken as the sign that the code
        // request went through, so the code can then be read back from the server.
        StandIn.waitFor(() -> getCode.getText().toString().startsWith("重新获取"));
        String code = StandIn.server().smsCode("13800000001");

        ((EditText) activity.findViewById(R.id.et_check_code)).setText(code.equals("000000") ? "111111" : "000000");
        StandIn.tap(activity.findViewById(R.id.tv_login_1));
        StandIn.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) activity.findViewById(R.id.et_check_code)).setText(code);
        StandIn.tap(activity.findViewById(R.id.tv_login_1));
        // Finishing alone does not prove success, so the next started activity and the stored
        // token are checked too.
        StandIn.waitFor(activity::isFinishing);
        assertEquals(MainTabActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        String token = SharedPreferencesUtils.getSharedPreferences("token", activity);
        assertNotNull(StandIn.server().workerOf(token));
    }
}
