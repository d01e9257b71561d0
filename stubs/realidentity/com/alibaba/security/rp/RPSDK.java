/*
 * Stand-in for the identity verification SDK (not served by any registry). No verification can
 * be made here: the environment check passes and every verification ends as failed.
 */
package com.alibaba.security.rp;

import android.content.Context;

public class RPSDK {
    private static Context context;

    public static void init(Context context) {
        RPSDK.context = context.getApplicationContext();
    }

    /** The application context given at the last check or start, else the running application. */
    public static Context getContext() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return context;
    }
}
