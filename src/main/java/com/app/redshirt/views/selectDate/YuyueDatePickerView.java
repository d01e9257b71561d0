/*
 * Builds a year/month/day picker for booking that starts at today and writes the choice into an
 * EditText as year-MM-dd. getDatePick offers the current year through ten years ahead and opens on
 * today, with month and day lists starting at the current month and date. When any wheel settles,
 * the scroll listener rebuilds the month and day adapters. The first month and day values depend
 * on whether the current year and month are chosen. setCurrentDatetime uses the same offsets to
 * turn wheel indices back into a date.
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
 * 预约时间 只能从当前日期开始
 */
public class YuyueDatePickerView {
    private Context context;
    private WheelView year, month, day;
    private String selectedDateTime;
    private EditText editText;
    private int curMonth;
    private int norYear;
    private int curDate;
    private int selectedMonth, selectedYear, selectedDay;

    public YuyueDatePickerView(Context context, EditText editText) {
        this.context = context;
        this.editText = editText;
    }

    public View getDatePick() {
        Calendar c = Calendar.getInstance();// 获得系统当前时间
        norYear = c.get(Calendar.YEAR);
        curMonth = c.get(Calendar.MONTH) + 1;
        curDate = c.get(Calendar.DATE);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(2131492954, null);
        // 年
        year = (WheelView) view.findViewById(2131298021);
        // Index 0 is the current year; no earlier year is offered.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(context, norYear, norYear + 10);
        numericWheelAdapter1.setLabel("年");
        year.setViewAdapter(numericWheelAdapter1);
        year.setCyclic(false);
        year.addScrollingListener(scrollListener);
        // 月
        month = (WheelView) view.findViewById(2131297154);
        // Starting at curMonth makes month index 0 mean the current month while the current year
        // is selected.
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(context, curMonth, 12, "%02d");
        numericWheelAdapter2.setLabel("月");
        month.setViewAdapter(numericWheelAdapter2);
        month.setCyclic(false);
        month.addScrollingListener(scrollListener);
        // 日
        day = (WheelView) view.findViewById(2131296682);
        initDay(norYear, curMonth);
        day.setCyclic(false);
        day.addScrollingListener(scrollListener);
        year.setVisibleItems(5);// 设置显示行数
        month.setVisibleItems(5);
        day.setVisibleItems(5);
        // With the offset adapters, all three indices at 0 mean today.
        year.setCurrentItem(0);// 初始化时显示的数据
        month.setCurrentItem(0);
        day.setCurrentItem(0);
        setCurrentDatetime();
        return view;
    }

    public WheelView getDay() {
        return day;
    }

    public WheelView getMonth() {
        return month;
    }

    public int getNorYear() {
        return norYear;
    }

    public WheelView getYear() {
        return year;
    }

    /**
     * The lower bound is always curDate, which fits only the opening state of current year and
     * current month. After a scroll, the listener builds its own day adapters instead of calling
     * this.
     */
    private void initDay(int yearValue, int monthValue) {
        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(context, curDate, getDay(
                yearValue, monthValue), "%02d");
        numericWheelAdapter3.setLabel("日");
        day.setViewAdapter(numericWheelAdapter3);
    }


    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // 当前年只能从当前月开始，当前月只能从今天开始
            setCurrentDatetime();
            // The first setCurrentDatetime call above supplies selectedYear and selectedMonth for
            // the day counts below. The month and day lists are rebuilt on every scroll because
            // their first value changes with the year and month chosen.
            if (year.getCurrentItem() == 0) {
                NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(context, curMonth, 12, "%02d");
                numericWheelAdapter2.setLabel("月");
                month.setViewAdapter(numericWheelAdapter2);
                // Only the current month of the current year starts at curDate; later months start
                // at day 1.
                if (month.getCurrentItem() == 0) {
                    NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(context, curDate, getDay(
                            norYear, curMonth), "%02d");
                    numericWheelAdapter3.setLabel("日");
                    day.setViewAdapter(numericWheelAdapter3);
                } else {
                    NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(context, 1, getDay(
                            selectedYear, selectedMonth), "%02d");
                    numericWheelAdapter3.setLabel("日");
                    day.setViewAdapter(numericWheelAdapter3);
                }
            } else {
                NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(context, 1, 12, "%02d");
                numericWheelAdapter2.setLabel("月");
                month.setViewAdapter(numericWheelAdapter2);
                NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(context, 1, getDay(
                        selectedYear, selectedMonth), "%02d");
                numericWheelAdapter3.setLabel("日");
                day.setViewAdapter(numericWheelAdapter3);
            }
            // The indices are read again after the adapters change, because the same index can now
            // stand for a different month or day.
            setCurrentDatetime();
            editText.setText(selectedDateTime);
        }
    };

    /**
     * This mirrors the adapter offsets. In the current year a month index is added to curMonth,
     * and in the current month a day index is added to curDate. Example: with curMonth 5 and
     * curDate 20, indices 0, 0 and 3 give month 5, day 23. A month index of 2 with day index 3
     * gives month 7, day 4.
     */
    public void setCurrentDatetime() {
        selectedYear = year.getCurrentItem() + norYear;
        if (year.getCurrentItem() == 0) {
            selectedMonth = curMonth + month.getCurrentItem();
            if (month.getCurrentItem() == 0) {
                selectedDay = curDate + day.getCurrentItem();
            } else {
                selectedDay = day.getCurrentItem() + 1;
            }
        } else {
            selectedMonth = month.getCurrentItem() + 1;
            selectedDay = day.getCurrentItem() + 1;
        }
        selectedDateTime = selectedYear + "-" + String.format("%02d", selectedMonth) + "-" + String.format("%02d", selectedDay);
    }

    public String getCurrentSelect() {
        return selectedDateTime;
    }


    /**
     * 获取天数
     *
     * @param year
     * @param month
     * @return
     */
    private int getDay(int year, int month) {
        int day = 30;
        boolean flag = false;
        // Month 2 has 29 days when the year is divisible by 4 and 28 otherwise. Months 1, 3, 5, 7,
        // 8, 10 and 12 have 31 days, and the rest have 30.
        switch (year % 4) {
            case 0:
                flag = true;
                break;
            default:
                flag = false;
                break;
        }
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
                day = flag ? 29 : 28;
                break;
            default:
                day = 30;
                break;
        }
        return day;
    }

}
