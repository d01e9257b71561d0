/*
 * Builds calendar-library days carrying a scheme text and colour, which the calendar view draws as
 * a mark.
 */
package com.app.redshirt.views.calendar;

import android.graphics.Color;

import com.haibin.calendarview.Calendar;

/**
 * Calendar days marked as having orders.
 */
public class GetCalendar {

    /**
     * Returns a new Calendar for the given date with the fixed scheme text and colour.
     */
    public static Calendar getSchemeCalendarByDay(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setScheme("单");
        calendar.setSchemeColor(Color.parseColor("#F83737"));
        return calendar;
    }
}
