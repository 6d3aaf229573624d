/*
 * Lays out three cyclic wheels side by side for day, hour and minute, filled once in the
 * constructor from a Calendar moved ten minutes past now. The day wheel takes the remaining width
 * through its weight of 1, while the hour and minute wheels get a fixed width each. Each wheel's
 * change listener writes the new value into the shared calendar and then notifies a listener: day
 * changes go to the date listener, and hour and minute changes go to the time listener, which
 * reads both values through getHourOfDay and getMinute.
 */
package com.prinerex.ziyiapp.timeswitch.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;

import com.prinerex.ziyiapp.utils.ScreenUtil;

public class TimePicker extends LinearLayout {

    private WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private Calendar calendar;
    private CalendarItem item;
    private ArrayList<CalendarItem> dayItems;
    private ArrayList<CalendarItem> hourItems;
    private ArrayList<CalendarItem> minuteItems;
    private final int visibleCount = 5;
    private OnTimeChangeListener timeListener;
    private OnDateChangeListener dateListener;

    public interface OnTimeChangeListener {
        void onChange(int h, int m);
    }

    public interface OnDateChangeListener {
        void onChange(int y, int m, int d, int w);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        calendar = Calendar.getInstance();
        initWheels(context);
    }

    public TimePicker(Context context) {
        super(context);
        calendar = Calendar.getInstance();
        initWheels(context);
    }

    // The size is always derived from the screen width; the pixel argument is not used.
    public static int scaleByScreenWidth(Context context, int pixel) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Requires an Activity context; any other Context fails this cast.
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Example: a 720-pixel-wide screen gives 720 / 320 = 2.25, times 13 = 29.25, truncated to
        // 29.
        return (int) (((float) metrics.widthPixels / 320) * 13.0F);
    }

    private void notifyDateChanged() {
        if (dateListener != null) {
            dateListener.onChange(dayItems.get(dayWheel.getCurrentItem()).getYear(),
                    dayItems.get(dayWheel.getCurrentItem()).getMonth(),
                    dayItems.get(dayWheel.getCurrentItem()).getDay(),
                    dayItems.get(dayWheel.getCurrentItem()).getDayOfWeek());
        }
    }

    private OnWheelChangedListener dayListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Shifted by one as in DatePicker: wheel value 0 sets day 1.
            calendar.set(Calendar.DAY_OF_MONTH, newValue + 1);
            notifyDateChanged();
        }
    };
    private OnWheelChangedListener hourListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // The raw wheel value is stored as the hour with no offset; minutes below work the
            // same way.
            calendar.set(Calendar.HOUR_OF_DAY, newValue);
            notifyTimeChanged();
        }
    };
    private OnWheelChangedListener minuteListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            calendar.set(Calendar.MINUTE, newValue);
            notifyTimeChanged();
        }
    };

    private void initWheels(Context context) {
        int textSize = scaleByScreenWidth(context, 20);
        // Every wheel starts ten minutes after construction time; for example 23:55 becomes 00:05
        // on the next day, so the day list also starts a day later.
        calendar.add(Calendar.MINUTE, 10);
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, hence the added one.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        dayItems = new ArrayList<CalendarItem>();
        hourItems = new ArrayList<CalendarItem>();
        minuteItems = new ArrayList<CalendarItem>();
        for (int i = 0; i < 7; i++) {
            item = new CalendarItem(year, month, day + i, day_of_week + i);
            dayItems.add(item);
        }
        // Hours start at the shifted hour and count up by one for 24 entries with -1 as minute;
        // the minute loop passes -1 as hour instead.
        for (int i = 0; i < 24; i++) {
            item = new CalendarItem(hour + i, -1, true);
            hourItems.add(item);
        }
        for (int i = 0; i < 60; i++) {
            item = new CalendarItem(-1, minute + i, false);
            minuteItems.add(item);
        }

        dayWheel = new WheelView(context);
        dayWheel.textSize = textSize;
        LayoutParams dayParams = new LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        // The 5-pixel right margin separates the day wheel from the hour wheel.
        dayParams.setMargins(0, 0, 5, 0);
        dayWheel.setLayoutParams(dayParams);
        dayWheel.setAdapter(new ArrayWheelAdapter(dayItems, 7));
        dayWheel.setVisibleItems(3);
        dayWheel.setCyclic(true);
        dayWheel.addChangedListener(dayListener);
        addView(dayWheel);

        hourWheel = new WheelView(context);
        hourWheel.textSize = textSize;
        LayoutParams hourParams = new LayoutParams(
                ScreenUtil.dip2px(context, 60),
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        hourParams.setMargins(0, 0, 2, 0);
        hourWheel.setLayoutParams(hourParams);
        hourWheel.setAdapter(new ArrayWheelAdapter(hourItems, 24));
        hourWheel.setVisibleItems(3);
        hourWheel.setCyclic(true);
        hourWheel.addChangedListener(hourListener);
        addView(hourWheel);

        minuteWheel = new WheelView(context);
        minuteWheel.textSize = textSize;
        LayoutParams minuteParams = new LayoutParams(ScreenUtil.dip2px(context, 60),
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        minuteWheel.setLayoutParams(minuteParams);
        minuteWheel.setAdapter(new ArrayWheelAdapter(minuteItems, 60));
        minuteWheel.setVisibleItems(3);
        minuteWheel.setCyclic(true);
        minuteWheel.addChangedListener(minuteListener);
        addView(minuteWheel);
    }

    private void notifyTimeChanged() {
        if (timeListener != null) {
            // Both values are read from the wheels' selected entries rather than from calendar, so
            // hour and minute are reported together even when only one wheel moved.
            timeListener.onChange(getHourOfDay(), getMinute());
        }
    }

    public int getHourOfDay() {
        // Looked up in hourItems by the wheel's current index.
        return hourItems.get(hourWheel.getCurrentItem()).getHour();
    }

    public int getMinute() {
        return minuteItems.get(minuteWheel.getCurrentItem()).getMinute();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Despite the general name, this sets only the time listener; date changes go through
     * setOnDateChangeListener.
     */
    public void setOnChangeListener(OnTimeChangeListener listener) {
        this.timeListener = listener;
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        this.dateListener = listener;
    }

}
