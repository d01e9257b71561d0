/*
 * Builds the next 30 selectable dates, starting today, as MyTime entries with year, month, day,
 * index and a label such as 5月5日(明天). getData walks day offsets 0 to 29 and uses getDay to find
 * where a month ends and the dates roll over.
 */
package com.app.redshirt.utils;

import com.app.redshirt.model.common.MyTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class YuyueUtils {

    public static List<MyTime> getData() {
        Calendar calendar =Calendar.getInstance();
        int year = calendar.get(calendar.YEAR);
        // Calendar months run from 0 to 11, so one is added to give 1 to 12, as getDay and the
        // labels use them.
        int month = calendar.get(calendar.MONTH)+1;
        int day = calendar.get(calendar.DAY_OF_MONTH);
        List<MyTime> timeList = new ArrayList<>();
        int currentDay = getDay(year, month);
        // i is the offset from today; offsets 0, 1 and 2 get the 今天, 明天 and 后天 suffixes.
        for(int i=0;i<30;i++){
            // Days past the month's end move into the next month as day - currentDay + i, or on
            // into the month after when that month is also passed. For
            // example, on 20 April (30 days) with i=15: 35 > 30, so the entry is 5月5日. i is never
            // 0 here, so no 今天 label is needed.
            if (day+i>currentDay){
                // Rolling past December lands in January of the next year, so the year goes up by
                // one and the month is set to 1.
                if (month == 12){
                    String t = "";
                    if (i==1){
                        t = "1月" + (day - currentDay + i) + "日(明天)";
                    } else if (i == 2){
                        t = "1月" + (day - currentDay + i) + "日(后天)";
                    } else {
                        t = "1月" + (day - currentDay + i) + "日";
                    }
                    MyTime t1 = new MyTime();
                    t1.setIndex(i);
                    t1.setYear(year+1);
                    t1.setMonth(1);
                    t1.setDay(day - currentDay + i);
                    t1.setTime(t);
                    timeList.add(t1);
                }else {
                    int m = month + 1;
                    int d = day - currentDay + i;
                    // A second rollover happens when the overflow is longer than the next month.
                    // On 31 January in a non-leap year, i=29 gives d=29, which is more than
                    // February's 28, so the entry becomes 3月1日.
                    if (d > getDay(year, m)) {
                        d -= getDay(year, m);
                        m++;
                    }
                    String t = "";
                    if (i==1){
                        t = m + "月" + d + "日(明天)";
                    } else if (i == 2){
                        t = m + "月" + d + "日(后天)";
                    } else {
                        t = m + "月" + d + "日";
                    }
                    MyTime t1 = new MyTime();
                    t1.setIndex(i);
                    t1.setYear(year);
                    t1.setMonth(m);
                    t1.setDay(d);
                    t1.setTime(t);
                    timeList.add(t1);
                }
            }else {
                String t = "";
                if (i==0){
                    t = month + "月" + (day+i) + "日(今天)";
                }else if (i==1){
                    t = month + "月"     + (day+i) + "日(明天)";
                } else if (i == 2){
                    t = month + "月"     + (day+i) + "日(后天)";
                } else {
                    t = month + "月"     + (day+i) + "日";
                }
                MyTime t1 = new MyTime();
                t1.setIndex(i);
                t1.setYear(year);
                t1.setMonth(month);
                t1.setDay(day+i);
                t1.setTime(t);
                timeList.add(t1);
            }
        }
        return timeList ;
    }

    /**
     * Returns the day count for a month numbered 1 to 12; any other month number falls through to
     * 30.
     */
    public static int getDay(int year, int month) {
        // 闰年只按四年一闰判断
        boolean leapYear = (year%4==0);
        switch (month) {//判断月
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                if (leapYear) {
                    return 29;
                } else {
                    return 28;
                }
        }
        return 30 ;
    }

}
