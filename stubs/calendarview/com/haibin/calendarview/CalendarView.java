/*
 * Stand-in for the calendar view library (not served by any registry): a month of day cells
 * under a row with the previous and next month buttons. A tapped day is reported as selected;
 * paging reports the new month (1 to 12); days in the scheme map show their mark colour.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends LinearLayout {

    /**
     * This stub never calls onCalendarOutOfRange, since it has no date range; the library calls it
     * for taps on days outside its set range.
     */
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final LinearLayout grid;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;
    private Map<String, Calendar> schemes = new HashMap<String, Calendar>();
    private int year;
    private int month;

    /**
     * Only LinearLayout's own attributes are read from attrs; the library's calendar attributes
     * have no effect in this stub.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        year = now.get(java.util.Calendar.YEAR);
        month = now.get(java.util.Calendar.MONTH) + 1;
        LinearLayout bar = new LinearLayout(context);
        bar.addView(pageButton(context, "上月", -1), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(pageButton(context, "下月", 1), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(bar);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        showMonth();
    }

    private Button pageButton(Context context, String label, final int step) {
        Button button = new Button(context);
        button.setText(label);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollMonth(step);
            }
        });
        return button;
    }

    /** Moves to an earlier (negative) or later month and reports it. */
    public void scrollMonth(int step) {
        int index = year * 12 + (month - 1) + step;
        year = index / 12;
        month = index % 12 + 1;
        showMonth();
        if (monthListener != null) {
            monthListener.onMonthChange(year, month);
        }
    }

    public int getCurYear() {
        return year;
    }

    public int getCurMonth() {
        return month;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    public void setSchemeDate(Map<String, Calendar> schemes) {
        this.schemes = schemes;
        showMonth();
    }

    private void showMonth() {
        grid.removeAllViews();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.set(year, month - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        int cells = (offset + days + 6) / 7 * 7;
        for (int cell = 0; cell < cells; cell++) {
            if (cell % 7 == 0) {
                row = new LinearLayout(getContext());
                grid.addView(row);
            }
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, 12, 0, 12);
            if (cell >= offset && cell < offset + days) {
                final Calendar day = new Calendar();
                day.setYear(year);
                day.setMonth(month);
                day.setDay(cell - offset + 1);
                view.setText(String.valueOf(day.getDay()));
                Calendar scheme = schemes.get(day.toString());
                if (scheme != null) {
                    view.setBackgroundColor(scheme.getSchemeColor());
                    view.setTextColor(Color.WHITE);
                }
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectListener != null) {
                            selectListener.onCalendarSelect(day, true);
                        }
                    }
                });
            }
            row.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
