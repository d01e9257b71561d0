package com.app.redshirt.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

/**
 * Toasts that may be asked for from any thread, logging, and facts about the device.
 */
public class OtherUtils {

    public static void showShortToastInAnyThread(final Activity activity, final String msg) {
        showShortToastInAnyThread(activity, msg, Toast.LENGTH_SHORT);
    }

    public static void showShortToastInAnyThread(final Activity activity, final int resId) {
        showShortToastInAnyThread(activity, activity.getString(resId));
    }

    /** The duration is a Toast length or, as some callers give, milliseconds (long above 2 s). */
    public static void showShortToastInAnyThread(final Activity activity, final String msg, final int duration) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int length = duration == Toast.LENGTH_LONG || duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
                Toast.makeText(activity, msg, length).show();
            }
        });
    }

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void logTestInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** True on vivo and OPPO phones, whose own picker is used instead of the in-app one. */
    public static boolean getVivoAndOppo() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return maker.contains("vivo") || maker.contains("oppo");
    }

    /** The folder for taken photos, or null when there is no external storage. */
    public static File getImageFileLocation() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "redshirt/images");
        dir.mkdirs();
        return dir;
    }
}
