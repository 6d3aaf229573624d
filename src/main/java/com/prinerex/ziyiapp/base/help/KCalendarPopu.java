/*
 * Date popup bound to a text view: the constructor inflates the DatePicker layout, preselects the
 * given yyyy-MM-dd date, wires the confirm button to write the picked date back as yyyy-MM-dd and
 * dismiss, and shows itself at once at the bottom of the text view's window.
 */
package com.prinerex.ziyiapp.base.help;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prinerex.ziyiapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日历选择弹窗：打开时选中文本框里的日期，确定后把选中的日期（yyyy-MM-dd）写回文本框
 */
public class KCalendarPopu extends PopupWindow {

    public KCalendarPopu(Context context, String date, final TextView textView) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_calendar, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);

        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            // 文本框没有日期时选中今天
        }
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.popupwindow_calendar);
        // Calendar.MONTH and DatePicker months are both zero-based, so the values pass across
        // unchanged.
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        view.findViewById(R.id.popupwindow_calendar_bt_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar picked = Calendar.getInstance();
                // Only year, month and day are set; the other fields keep the current time, which
                // the date-only format ignores.
                picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                textView.setText(format.format(picked.getTime()));
                dismiss();
            }
        });
        showAtLocation(textView.getRootView(), Gravity.BOTTOM, 0, 0);
    }
}
