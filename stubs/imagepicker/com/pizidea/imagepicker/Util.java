/*
 * Stand-in for the image picker library (not served by any registry). Unit conversion.
 */
package com.pizidea.imagepicker;

import android.content.Context;

public class Util {
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
