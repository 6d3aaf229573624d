/*
 * Value shown in one wheel row: either a normalised date with its weekday, or a single hour (for
 * example 25 becomes 1) or a single minute. toString picks the format from isDate, then from
 * whether hour was set, which is why hour and minute start at -1.
 */
package com.prinerex.ziyiapp.timeswitch.widget;

import java.util.Calendar;

/**
 * 滚轮中的一项：日期(年月日星期)或时间(时、分)
 */
public class CalendarItem {
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private int year;
    private int month;
    private int day;
    private int dayOfWeek;
    private int hour = -1;
    private int minute = -1;
    private boolean isDate;

    /** 日期项；日超出当月天数时顺延到下个月 */
    public CalendarItem(int year, int month, int day, int dayOfWeek) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Starting at day 1 and adding day - 1 lets Calendar roll overflow into the next month, so
        // month 4, day 31 becomes month 5, day 1. MONTH is zero-based, hence the -1 here and the
        // +1 below.
        c.set(year, month - 1, 1);
        c.add(Calendar.DAY_OF_MONTH, day - 1);
        this.year = c.get(Calendar.YEAR);
        this.month = c.get(Calendar.MONTH) + 1;
        this.day = c.get(Calendar.DAY_OF_MONTH);
        this.dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        this.isDate = true;
    }

    /** 时间项；isHour 为 true 时是小时(按24取余)，否则是分钟(按60取余) */
    public CalendarItem(int hour, int minute, boolean isHour) {
        if (isHour) {
            this.hour = hour % 24;
        } else {
            this.minute = minute % 60;
        }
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

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    @Override
    public String toString() {
        if (isDate) {
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes WEEKS, which starts
            // with 周日.
            return month + "月" + day + "日 " + WEEKS[dayOfWeek - 1];
        }
        if (hour >= 0) {
            return hour + "时";
        }
        // Minutes below 10 get a leading zero, so 5 shows as 05分.
        return (minute < 10 ? "0" + minute : String.valueOf(minute)) + "分";
    }
}
