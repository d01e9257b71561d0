/*
 * Reads device facts from TelephonyManager and Build. getTelephonyInfo stores the data network
 * type in a static field for later reads. The other methods return the carrier name, build
 * display, model and Android release directly.
 */
package com.app.redshirt.utils.other;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Facts about the phone, sent with a login or a registration.
 */
public class Toolkit {

    /** Filled by getTelephonyInfo. */
    public static class TelephonyManagerInfo {
        /**
         * Static and shared across the app; it stays 0 until getTelephonyInfo runs, and is set to
         * 0 when telephony is absent or the call is refused.
         */
        public static int NetworkType;
    }

    public static void getTelephonyInfo(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            TelephonyManagerInfo.NetworkType = tm == null ? 0 : tm.getDataNetworkType();
        } catch (SecurityException e) {
            TelephonyManagerInfo.NetworkType = 0;
        }
    }

    /** The carrier's name, or "" without a SIM. */
    public static String getProvidersName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static String getOsDisplay() {
        return Build.DISPLAY;
    }

    public static String getPhoneType() {
        return Build.MODEL;
    }

    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }
}
