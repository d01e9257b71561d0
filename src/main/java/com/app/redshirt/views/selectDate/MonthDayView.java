/*
 * Builds a two-wheel month/day picker with no year and writes the choice into an EditText as
 * MM-dd. getDatePick creates the wheels and selects today's month and day. A scroll listener
 * shared by both wheels calls setCurrentDatetime when either wheel settles. setCurrentDatetime
 * resizes the day wheel for the chosen month and clamps the day before the text is written.
 */
package com.app.redshirt.views.selectDate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.byl.datepicker.wheelview.WheelView;
import com.byl.datepicker.wheelview.OnWheelScrollListener;
import com.byl.datepicker.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;

/**
 * 仅仅月日
 */
public class MonthDayView {
    private Context context;
    private WheelView month, day;
    private String selectedDateTime;
    private EditText editText;
    private int curMonth;
    private int curDate;
    private int selectedMonth, selectedDay;

    public MonthDayView(Context context, EditText editText) {
        this.context = context;
        this.editText = editText;
    }

    /**
     * Call this before setCurrentDatetime or getCurrentSelect, because the wheels are only
     * assigned here. Only the month and day of the current date are read.
     */
    public View getDatePick() {
        Calendar c = Calendar.getInstance();// 获得系统当前时间
        curMonth = c.get(Calendar.MONTH) + 1;
        curDate = c.get(Calendar.DATE);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(2131493064, null);
        // 月
        month = (WheelView) view.findViewById(2131297154);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(context, 1, 12, "%02d");
        numericWheelAdapter2.setLabel("月");
        month.setViewAdapter(numericWheelAdapter2);
        month.setCyclic(false);
        month.addScrollingListener(scrollListener);
        // 日
        day = (WheelView) view.findViewById(2131296682);
        // The day wheel is sized for the current month before the day index is set, so today's day
        // number always has a slot.
        initDay(curMonth);
        day.setCyclic(false);
        day.addScrollingListener(scrollListener);
        month.setVisibleItems(5);
        day.setVisibleItems(5);
        month.setCurrentItem(curMonth - 1);
        day.setCurrentItem(curDate - 1);
        // Fills selectedDateTime from the starting indices without writing to editText.
        setCurrentDatetime();
        return view;
    }

    public WheelView getDay() {
        return day;
    }

    public WheelView getMonth() {
        return month;
    }

    private void initDay(int monthValue) {
        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(context, 1, getDay(
                monthValue), "%02d");
        numericWheelAdapter3.setLabel("日");
        day.setViewAdapter(numericWheelAdapter3);
    }

    /**
     * When either wheel settles, the day range is recomputed and the result is written into
     * editText.
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            setCurrentDatetime();
            editText.setText(selectedDateTime);
        }
    };

    /**
     * Month and day are the wheel indices plus one. The day is then clamped to the chosen month's
     * length. Example: day index 30 (day 31) with month 6 becomes day 30 at index 29.
     */
    public void setCurrentDatetime() {

        selectedMonth = month.getCurrentItem() + 1;
        selectedDay = day.getCurrentItem() + 1;

        initDay(selectedMonth);
        selectedDay = Math.min(selectedDay, getDay(selectedMonth));
        day.setCurrentItem(selectedDay - 1);

        // Both parts are zero-padded, so month 2, day 5 gives 02-05.
        selectedDateTime = String.format("%02d", selectedMonth) + "-" + String.format("%02d", selectedDay);
    }


    public String getCurrentSelect() {
        return selectedDateTime;
    }


    /**
     * 获取天数，不区分年份，二月按 29 天
     *
     * @param month
     * @return
     */
    private int getDay(int month) {
        // With no year to test, month 2 is always given 29 days, so the 29th can be picked in any
        // year. Months 1, 3, 5, 7, 8, 10 and 12 get 31 days, and the rest get 30.
        int day = 30;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = 29;
                break;
            default:
                day = 30;
                break;
        }
        return day;
    }

}
