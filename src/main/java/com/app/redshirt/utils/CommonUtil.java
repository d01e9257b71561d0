package com.app.redshirt.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Small conversions shared by the screens and adapters.
 */
public class CommonUtil {

    /** Splits comma-separated text into a list; empty text gives an empty list. */
    public static List<String> StringToList(String text) {
        List<String> list = new ArrayList<String>();
        if (StringUtils.isEmpty(text)) {
            return list;
        }
        for (String item : text.split(",")) {
            if (item.trim().length() > 0) {
                list.add(item.trim());
            }
        }
        return list;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** This month as "yyyy年MM月", the form the month picker writes. */
    public static String getMonth() {
        return DateUtils.getCNMonth();
    }
}
