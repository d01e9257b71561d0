/*
 * Builds a three-wheel year/month/day picker and writes the chosen date into an EditText as
 * year-MM-dd. getDatePick reads today's date, fills the wheels and selects today. A scroll
 * listener shared by all three wheels calls setCurrentDatetime when any wheel settles.
 * setCurrentDatetime turns the wheel indices into values, resizes the day wheel to fit the chosen
 * month and pulls the day back into range before the text is written.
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
 * 年月日选择，年份从当前年减去 rang 到当前年之后 10 年
 */
public class DatePickerView {
    private Context context;
    private WheelView year, month, day;
    private String selectedDateTime;
    private EditText editText;
    private int curMonth;
    private int norYear;
    private int curDate;
    /**
     * These are recomputed from the wheel indices on each setCurrentDatetime call, so they are not
     * meaningful before getDatePick has run.
     */
    private int selectedMonth, selectedYear, selectedDay;
    private int rang = 0;//当前年之前可选的年数 默认 0 即从今年开始

    public DatePickerView(Context context, EditText editText) {
        this.context = context;
        this.editText = editText;
    }

    /**
     * 从今年之前 rang 年开始 到之后
     * @param context
     * @param editText
     * @param rang
     */
    public DatePickerView(Context context, EditText editText, int rang) {
        this.context = context;
        this.editText = editText;
        this.rang = rang;
    }

    /**
     * Call this before setCurrentDatetime or getCurrentSelect, because the wheels are only
     * assigned here. Each call inflates a fresh view and reads today's date again.
     */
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
        // Year index i maps to norYear - rang + i. With rang 3 the wheel holds 14 years, and index
        // 3 is the current year, which is why the year wheel is later set to index rang.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(context, norYear - rang, norYear + 10);
        numericWheelAdapter1.setLabel("年");
        year.setViewAdapter(numericWheelAdapter1);
        year.setCyclic(false);
        year.addScrollingListener(scrollListener);
        // 月
        month = (WheelView) view.findViewById(2131297154);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(context, 1, 12, "%02d");
        numericWheelAdapter2.setLabel("月");
        month.setViewAdapter(numericWheelAdapter2);
        month.setCyclic(false);
        month.addScrollingListener(scrollListener);
        // 日
        day = (WheelView) view.findViewById(2131296682);
        // The day adapter is sized for the current month before the day index is set, so today's
        // day number always has a slot.
        initDay(norYear, curMonth);
        day.setCyclic(false);
        day.addScrollingListener(scrollListener);
        year.setVisibleItems(5);// 设置显示行数
        month.setVisibleItems(5);
        day.setVisibleItems(5);
        year.getWidth();
        year.setCurrentItem(rang);// 初始化时显示的数据
        month.setCurrentItem(curMonth - 1);
        day.setCurrentItem(curDate - 1);
        // Fills selectedDateTime from the starting indices without touching editText; the field is
        // only written when a scroll finishes.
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

    private void initDay(int yearValue, int monthValue) {
        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(context, 1, getDay(
                yearValue, monthValue), "%02d");
        numericWheelAdapter3.setLabel("日");
        day.setViewAdapter(numericWheelAdapter3);
    }

    /**
     * Any wheel settling re-derives the whole date, so a month or year change can also move the
     * day.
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
     * Rebuilds the day adapter for the selected year and month on every call, then clamps the day
     * to that month. Example: day 31 with the month moved to 4 gives min(31, 30) = 30, so the day
     * wheel is moved to index 29.
     */
    public void setCurrentDatetime() {

        selectedYear = year.getCurrentItem() + norYear - rang;
        selectedMonth = month.getCurrentItem() + 1;
        selectedDay = day.getCurrentItem() + 1;

        initDay(selectedYear, selectedMonth);
        selectedDay = Math.min(selectedDay, getDay(selectedYear, selectedMonth));
        day.setCurrentItem(selectedDay - 1);

        // The month and day are zero-padded to two digits, so month 3 and day 7 become 03 and 07;
        // the year is written as is.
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
        // This overloads the public getDay() that returns the wheel. It gives 31 days for months
        // 1, 3, 5, 7, 8, 10 and 12, and 30 for the other months except month 2. Month 2 has 29
        // days when the year is divisible by 4 and 28 otherwise.
        int day = 30;
        boolean flag = false;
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
