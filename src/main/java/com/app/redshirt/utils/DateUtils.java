package com.app.redshirt.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times in the forms the screens and the server use.
 */
public class DateUtils {

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Now, in milliseconds. */
    public static long getTimestampByTime() {
        return System.currentTimeMillis();
    }

    /** Now, in milliseconds, as text (file names, preference values). */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static long getCurrentDate() {
        return System.currentTimeMillis();
    }

    /** Today as "yyyy-MM-dd". */
    public static String getDay() {
        return format("yyyy-MM-dd", new Date());
    }

    /** The day of the month of a "yyyy-MM-dd" date. */
    public static int getDay(String date) {
        return Integer.parseInt(date.substring(8, 10));
    }

    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** This month, 1 to 12. */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /** This month as "yyyy年MM月". */
    public static String getCNMonth() {
        return format("yyyy年MM月", new Date());
    }

    /** A "yyyy年MM月" month as the server takes it, "yyyy-MM". */
    public static String getMonth(String cnMonth) {
        try {
            Date date = new SimpleDateFormat("yyyy年MM月", Locale.CHINA).parse(cnMonth);
            return format("yyyy-MM", date);
        } catch (ParseException e) {
            return cnMonth;
        }
    }

    /** Whole minutes from a "yyyy-MM-dd HH:mm:ss" time to now. */
    public static long getDifference(String time) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
            return (System.currentTimeMillis() - date.getTime()) / (60 * 1000);
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurr() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }
}
