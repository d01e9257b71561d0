/*
 * Tells whether the device runs Android 10 (Q) or later.
 */
package com.dralania.lib.media.recorder;

import android.os.Build;

/**
 * Android version checks.
 */
class VersionCompat {
    static boolean isQAndAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
