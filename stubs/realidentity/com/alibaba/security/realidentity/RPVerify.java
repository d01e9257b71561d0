/*
 * Stand-in for the identity verification SDK (not served by any registry). No verification can
 * be made here: the environment check passes and every verification ends as failed.
 */
package com.alibaba.security.realidentity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.security.rp.RPSDK;

public class RPVerify {

    public static void checkEnvironment(Context context) throws RPVerifyCheckEnvException {
        RPSDK.init(context);
    }

    public static void start(Context context, String token, final RPEventListener listener) {
        RPSDK.init(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(RPResult.AUDIT_NOT, "-1", "无法进行实人认证");
            }
        });
    }
}
