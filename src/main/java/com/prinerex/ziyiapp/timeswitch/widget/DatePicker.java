/*
 * Shows one cyclic wheel of seven day entries starting from today, built once in the constructor
 * from the current Calendar. Scrolling the wheel updates the shared calendar and, when a listener
 * is set, reports the year, month, day and day of week of the selected entry.
 */
package com.prinerex.ziyiapp.timeswitch.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;

public class DatePicker extends LinearLayout {

    private WheelView dayWheel;
    private Calendar calendar;
    private CalendarItem item;
    private ArrayList<CalendarItem> items;
    private final int itemCount = 2;
    private OnDateChangeListener listener;

    public interface OnDateChangeListener {
        void onChange(int year, int month, int day, int dayOfWeek);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        calendar = Calendar.getInstance();
        initWheels(context);
    }

    public DatePicker(Context context) {
        super(context);
        calendar = Calendar.getInstance();
        initWheels(context);
    }

    // The size is always derived from the screen width; the pixel argument is not used.
    public static int scaleByScreenWidth(Context context, int pixel) {
        DisplayMetrics metrics = new DisplayMetrics();
        // The cast requires the view to be created with an Activity context; any other Context
        // throws ClassCastException.
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Example: a 1080-pixel-wide screen gives 1080 / 320 = 3.375, times 13 = 43.875, truncated
        // to 43.
        return (int) (((float) metrics.widthPixels / 320) * 13.0F);
    }

    private void notifyChanged() {
        if (listener != null) {
            // Values come from the items list at the wheel's current index, not from the calendar
            // field.
            listener.onChange(items.get(dayWheel.getCurrentItem()).getYear(),
                    items.get(dayWheel.getCurrentItem()).getMonth(),
                    items.get(dayWheel.getCurrentItem()).getDay(),
                    items.get(dayWheel.getCurrentItem()).getDayOfWeek());
        }
    }

    private OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // The wheel value is shifted by one: 0 sets day 1 and 6 sets day 7 of the calendar's
            // month.
            calendar.set(Calendar.DAY_OF_MONTH, newValue + 1);
            notifyChanged();
        }
    };

    private void initWheels(Context context) {
        int textSize = scaleByScreenWidth(context, 16);
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added to get 1 to 12.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
        items = new ArrayList<CalendarItem>();
        // Day and day_of_week are simply incremented: starting on day 10, a Saturday (7), the
        // entries get days 10 to 16 and weekdays 7 to 13.
        for (int i = 0; i < 7; i++) {
            item = new CalendarItem(year, month, day + i, day_of_week + i);
            items.add(item);
        }
        dayWheel = new WheelView(context);
        dayWheel.textSize = textSize;
        LayoutParams lp = new LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 2, 0);
        dayWheel.setLayoutParams(lp);
        dayWheel.setAdapter(new ArrayWheelAdapter(items, 7));
        // itemCount is 2, so three rows are visible.
        dayWheel.setVisibleItems(itemCount + 1);
        dayWheel.setCyclic(true);
        dayWheel.addChangedListener(wheelListener);
        addView(dayWheel);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnChangeListener(OnDateChangeListener listener) {
        this.listener = listener;
    }

}
