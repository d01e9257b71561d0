/*
 * Saves a bank card for a logged-in worker and checks it both on the server and on a reopened
 * screen. Typing the account number and tapping the bank field should fill in the bank's name by
 * lookup; a two-level picker sets province and city, and the holder's name is typed in before
 * submitting.
 */
package com.app.redshirt.activity.user;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.redshirt.R;
import com.app.redshirt.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateBankCardActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theCardsBankIsFoundByItsNumberAndTheCardIsSavedAndShownAgain() {
        String token = StandIn.logIn(app, "worker03");
        UpdateBankCardActivity bank = Robolectric.buildActivity(UpdateBankCardActivity.class).setup().get();
        ((EditText) bank.findViewById(R.id.et_bank_account)).setText("6222021234567890123");
        StandIn.tap(bank.findViewById(R.id.et_bank));
        StandIn.waitFor(() -> "中国工商银行".equals(((TextView) bank.findViewById(R.id.et_bank)).getText().toString()));
        StandIn.tap(bank.findViewById(R.id.et_bank_address));
        // A province and city pick; the city is saved as spBankCity.
        StandIn.pickOptions(0, 1);
        ((EditText) bank.findViewById(R.id.et_contacts)).setText("王师傅");
        StandIn.tap(bank.findViewById(R.id.confirm_submit));
        StandIn.waitFor(bank::isFinishing);

        // The card is stored as a nested "bankCard" object in the worker's server record.
        JSONObject card = StandIn.server().workerOf(token).getJSONObject("bankCard");
        assertEquals("宁波市", card.getString("spBankCity"));
        assertEquals("王师傅", card.getString("spAccountName"));
        UpdateBankCardActivity again = Robolectric.buildActivity(UpdateBankCardActivity.class).setup().get();
        // The reopened screen loads the card itself, so the test waits for the account number
        // before reading the rest.
        StandIn.waitFor(() -> "6222021234567890123".equals(((TextView) again.findViewById(R.id.et_bank_account)).getText().toString()));
        // Province and city are shown joined by a single space.
        assertEquals("浙江省 宁波市", ((TextView) again.findViewById(R.id.et_bank_address)).getText().toString());
    }
}
