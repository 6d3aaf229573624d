/*
 * Week strip of seven day cells between previous and next arrows. weekStart holds the Sunday of
 * the shown week and selectedDate the chosen date as yyyy-MM-dd; setCurrentDate sets both, the
 * arrows move weekStart by seven days, and showWeek redraws the cells from them. Clicking a cell
 * takes its date from the tag set by showWeek, redraws the highlight and reports the date to the
 * listener.
 */
package com.prinerex.ziyiapp.base.help;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.utils.ResUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日历条：显示一周的日期，点击某天回调该日期(yyyy-MM-dd)，左右箭头切换上一周/下一周
 */
public class CalendarSelector extends LinearLayout {
    /**
     * Order follows Calendar.DAY_OF_WEEK starting at Sunday, matching weekStart always being a
     * Sunday.
     */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private final Calendar weekStart = Calendar.getInstance();
    private final TextView[] dayViews = new TextView[7];
    private String selectedDate = "";
    private OnSelectorItemClistener listener;

    public interface OnSelectorItemClistener {
        void OnSelectedCalendar(String sDate);
    }

    public CalendarSelector(Context context) {
        this(context, null);
    }

    public CalendarSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        addView(arrow("<", -7));
        for (int i = 0; i < 7; i++) {
            dayViews[i] = new TextView(context);
            dayViews[i].setGravity(Gravity.CENTER);
            dayViews[i].setPadding(0, 12, 0, 12);
            dayViews[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedDate = (String) v.getTag();
                    showWeek();
                    if (listener != null) {
                        listener.OnSelectedCalendar(selectedDate);
                    }
                }
            });
            addView(dayViews[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(arrow(">", 7));
        setCurrentDate(dateFormat.format(new Date()));
    }

    private TextView arrow(String text, final int days) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(24, 12, 24, 12);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the shown week moves; selectedDate stays, so the highlight is absent until
                // the week holding it is shown again.
                weekStart.add(Calendar.DAY_OF_MONTH, days);
                showWeek();
            }
        });
        return tv;
    }

    public void setCurrentDate(String date) {
        try {
            // An unparsable string falls back to today.
            weekStart.setTime(dateFormat.parse(date));
        } catch (ParseException e) {
            weekStart.setTime(new Date());
        }
        selectedDate = dateFormat.format(weekStart.getTime());
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so adding 1 minus it lands on that
        // week's Sunday: a Wednesday (4) moves back 3 days.
        weekStart.add(Calendar.DAY_OF_MONTH, 1 - weekStart.get(Calendar.DAY_OF_WEEK));
        showWeek();
    }

    private void showWeek() {
        // Works on a copy so weekStart itself stays put while stepping through the seven days.
        Calendar day = (Calendar) weekStart.clone();
        for (int i = 0; i < 7; i++) {
            String date = dateFormat.format(day.getTime());
            dayViews[i].setTag(date);
            dayViews[i].setText(WEEK_DAYS[i] + "\n" + day.get(Calendar.DAY_OF_MONTH));
            // A cell is highlighted only when its date string equals selectedDate exactly.
            boolean selected = date.equals(selectedDate);
            dayViews[i].setBackgroundColor(selected ? ResUtils.getColor(R.color.base_title_bg) : Color.TRANSPARENT);
            dayViews[i].setTextColor(selected ? Color.WHITE : Color.DKGRAY);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    public void setSelectorItemClistener(OnSelectorItemClistener listener) {
        this.listener = listener;
    }
}
