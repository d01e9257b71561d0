/*
 * Builds a two-wheel year/month picker and shows the choice in a TextView as the year, 年, a
 * two-digit month and 月. getMonthPick creates the wheels and selects the current year and month. A
 * scroll listener shared by both wheels recomputes the text when either wheel settles. The year
 * wheel starts rang years before the current year and ends ten years after it. There is no day
 * wheel, so nothing needs to be clamped.
 */
package com.app.redshirt.views.selectDate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.byl.datepicker.wheelview.WheelView;
import com.byl.datepicker.wheelview.OnWheelScrollListener;
import com.byl.datepicker.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;

/**
 * 仅年月
 */
public class MonthPickerView {
    private Context context;
    private WheelView month, year;
    private String selectedDateTime;
    private TextView textView;
    private int curMonth;
    private int norYear;
    private int selectedMonth, selectedYear;
    private int rang=0;//当前年之前可选的年数 默认 0 即从今年开始

    public MonthPickerView(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }
    /**
     * rang years before the current year become selectable, and getMonthPick opens the year wheel
     * rang items in so it still shows the current year.
     */
    public MonthPickerView(Context context, TextView textView,int rang) {
        this.context = context;
        this.textView = textView;
        this.rang = rang;
    }


    /**
     * Call this before setCurrentDatetime or getCurrentSelect, because the wheels are only
     * assigned here. Each call reads the current year and month again.
     */
    public View getMonthPick() {
        Calendar c = Calendar.getInstance();// 获得系统当前时间
        norYear = c.get(Calendar.YEAR);
        curMonth = c.get(Calendar.MONTH) + 1;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(2131493065, null);
        year = (WheelView) view.findViewById(2131298021);
        // Year index i maps to norYear - rang + i. With rang 2 the wheel holds 13 years, and index
        // 2 is the current year.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(context,  norYear - rang, norYear + 10);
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
        year.setVisibleItems(5);// 设置显示行数
        month.setVisibleItems(5);
        year.setCurrentItem(this.rang);// 初始化时显示的数据
        month.setCurrentItem(curMonth - 1);
        // Fills selectedDateTime from the starting indices; textView is only written when a scroll
        // finishes.
        setCurrentDatetime();
        return view;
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
     * Unlike the date pickers, this listener writes to a TextView, and no adapter is rebuilt
     * because the months are always 1 to 12.
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            setCurrentDatetime();
            textView.setText(selectedDateTime);
        }
    };

    public void setCurrentDatetime() {

        // This inverts the year mapping; the month index is offset by one. Example: month index 0
        // gives 01 in the text.
        selectedYear = year.getCurrentItem() + norYear - rang;
        selectedMonth = month.getCurrentItem() + 1;

        selectedDateTime = selectedYear + "年" + String.format("%02d", selectedMonth) + "月";
    }

    public String getCurrentSelect() {
        return selectedDateTime;
    }

}
