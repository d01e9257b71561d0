package com.app.redshirt.model.common;

/**
 * One day offered for an appointment: its place in the list, its date and the label shown for it.
 */
public class MyTime {
    private int index;
    private int year;
    private int month;
    private int day;
    private String time;

    public int getIndex() {
        return index;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public String getTime() {
        return time;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /** The date as "yyyy-MM-dd", as DateUtils.getDay() writes today. */
    public String getDate() {
        return year + "-" + String.format("%02d", month) + "-" + String.format("%02d", day);
    }

    /** The label, which is what a wheel shows. */
    @Override
    public String toString() {
        return time;
    }
}
