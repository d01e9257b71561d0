/*
 * Sends requests through HBXHttpClient.post with one HBXCallback that records every code passed to
 * onHbxSuccess. It checks how each code is handled: -1 starts PasswordLoginActivity, 3 shows the
 * update dialog, 1 only reaches the caller, and a network error shows a toast. Codes -1 and 3 also
 * reach onHbxSuccess, and the waits depend on that.
 */
package com.app.redshirt.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.app.redshirt.R;
import com.app.redshirt.StandIn;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.user.PasswordLoginActivity;
import com.app.redshirt.model.common.ResponseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HBXCallbackTest {

    @Test
    public void envelopeCodesLeadToLoginUpdateOrTheCaller() {
        StandIn.server();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> codes = new ArrayList<>();
        HBXCallback callback = new HBXCallback(activity) {
            @Override
            public void onHbxSuccess(ResponseData responseData) {
                codes.add(responseData.getCode());
            }
        };

        RequestParams params = new RequestParams();
        params.addBodyParameter("token", "unknown-token");
        HBXHttpClient.post(UrlConfig.messageTipsUrl, params, callback, true);
        // post answers later, so the test waits until the code has been recorded.
        StandIn.waitFor(() -> codes.contains("-1"));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(PasswordLoginActivity.class.getName(), login.getComponent().getClassName());

        RequestParams current = new RequestParams();
        current.addBodyParameter("token", StandIn.logIn(activity, "worker01"));
        // A minVersion of 9.0 makes the answer carry code 3. It is set back to 1.0 as soon as that
        // code arrives, so the setting applies only to this request.
        StandIn.server().data().put("minVersion", "9.0");
        HBXHttpClient.post(UrlConfig.messageTipsUrl, current, callback, true);
        StandIn.waitFor(() -> codes.contains("3"));
        StandIn.server().data().put("minVersion", "1.0");
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("App版本已更新，请下载最新版本App", shadowOf(update).getMessage().toString());

        // onSuccess gets the JSON text directly, with no request. Code 1 goes to onHbxSuccess and
        // starts no screen; the login start from the -1 answer was already taken off the queue.
        callback.onSuccess("{\"code\":\"1\",\"msg\":\"成功\",\"data\":\"\"}");
        assertEquals("1", codes.get(codes.size() - 1));
        assertNull(shadowOf(activity).getNextStartedActivity());

        callback.onError(new java.io.IOException("no network"), false);
        // Idling the main looper runs whatever the error path queued there before the latest toast
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.error_net_connect), ShadowToast.getTextOfLatestToast());
    }
}
