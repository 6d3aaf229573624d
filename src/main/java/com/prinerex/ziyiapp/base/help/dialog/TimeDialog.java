/*
 * Holds the state of a bottom-anchored dialog where the user picks a date and a time on a
 * TimePicker, and returns the choice as one string. init inflates the layout and presets the
 * selection to ten minutes after construction. It also wires the picker's date and time listeners,
 * which overwrite the shared select* fields as the user scrolls. On OK, those fields are checked
 * against the current* snapshot taken in init: the dialog either shows an alert and stays open, or
 * passes "date time" to the OnSelectListener and dismisses.
 */
package com.prinerex.ziyiapp.base.help.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.timeswitch.widget.TimePicker;

import java.util.Calendar;

public class TimeDialog extends Dialog {


    private TimePicker tp_test;

    private TextView tv_ok;
    private TextView tv_cancel;

    private String selectTime;
    private String selectDate;

    /**
     * Both calendars are read once in init, so the past-time check on OK compares against the
     * moment the dialog was built, not the moment OK is tapped.
     */
    private Calendar calendar, nowcalendar;


    private int selectHour;
    private int selectMinute;
    private int selectDay;


    private int currentHour;
    private int currentMinute;

    private int currentDay;



    private OnSelectListener onSelectListener;

    /**
     * Uses R.style.NormalDialogStyle as the theme; the two-argument constructor lets the caller
     * choose another.
     */
    public TimeDialog(Context context) {
        super(context, R.style.NormalDialogStyle);
        init(context);
    }

    public TimeDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(final Context context) {
        View contentView = View.inflate(context, R.layout.dialog_select_time, null);

        calendar = Calendar.getInstance();
        nowcalendar = Calendar.getInstance();
        // Moves the default selection ten minutes ahead. At 23:55 this rolls over to 00:05 of the
        // next day, so selectDay differs from currentDay and OK accepts the default without the
        // hour and minute check.
        nowcalendar.add(Calendar.MINUTE, 10);

        // Calendar months are zero-based, hence the +1. No field is zero-padded, so the seventh of
        // March gives year-3-7.
        selectDate = nowcalendar.get(Calendar.YEAR)+"-"+(nowcalendar.get(Calendar.MONTH)+1)+"-"+nowcalendar.get(Calendar.DAY_OF_MONTH);

        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        selectDay = nowcalendar.get(Calendar.DAY_OF_MONTH);

        currentMinute = calendar.get(Calendar.MINUTE);
        selectMinute = nowcalendar.get(Calendar.MINUTE);


        currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        selectHour = nowcalendar.get(Calendar.HOUR_OF_DAY);

        // The hour stays unpadded and the minute is padded to two digits: hour 9 and minute 5 give
        // "9:05", and 14 and 30 give "14:30".
        selectTime = selectHour+":"+ (selectMinute < 10 ? "0"+selectMinute:selectMinute);


        tp_test = (TimePicker) contentView.findViewById(R.id.tp_test);

        tv_ok = (TextView) contentView.findViewById(R.id.tv_ok);

        tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);

        setContentView(contentView);
        tp_test.setOnDateChangeListener(dateChangeListener);
        tp_test.setOnChangeListener(timeChangeListener);


        // Full width, content height and bottom gravity make the dialog a panel along the screen's
        // lower edge.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);


        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the day of month is compared with the snapshot; when it differs, any hour
                // and minute pass. Example with the snapshot at 14:20 on the same day: 13:50 fails
                // the hour test, 14:15 fails the minute test, and 14:20 passes because equal
                // minutes are not less.
                if (selectDay == currentDay){
                    if (selectHour < currentHour){
                        // The alert tells the user a past time cannot be chosen; its single button
                        // closes only the alert, so this dialog stays open for another pick.
                        new NormalAlertDialog.Builder(context)
                                .setBoolTitle(false)
                                .setContentText("不能选择过去的时间,请重新选择")
                                .setSingleModel(true)
                                .setSingleText("确认")
                                .setHeight(0.23f)
                                .setWidth(0.65f)
                                .setSingleListener(new DialogInterface.OnSingleClickListener<NormalAlertDialog>() {
                                    @Override
                                    public void clickSingleButton(NormalAlertDialog dialog, View view) {
                                        dialog.dismiss();
                                    }
                                })
                                .setTouchOutside(false)
                                .build()
                                .show();
                    }else if (selectHour == currentHour && selectMinute < currentMinute){
                        new NormalAlertDialog.Builder(context)
                                .setBoolTitle(false)
                                .setContentText("不能选择过去的时间,请重新选择")
                                .setSingleModel(true)
                                .setSingleText("确认")
                                .setHeight(0.23f)
                                .setWidth(0.65f)
                                .setSingleListener(new DialogInterface.OnSingleClickListener<NormalAlertDialog>() {
                                    @Override
                                    public void clickSingleButton(NormalAlertDialog dialog, View view) {
                                        dialog.dismiss();
                                    }
                                })
                                .setTouchOutside(false)
                                .build()
                                .show();
                    }else {
                        // With no listener set, the result is dropped but the dialog still closes.
                        if (onSelectListener != null){
                            onSelectListener.SelectListener(selectDate+" "+selectTime);
                        }
                        dismiss();
                    }
                }else {
                    if (onSelectListener != null){
                        onSelectListener.SelectListener(selectDate+" "+selectTime);
                    }
                    dismiss();
                }

            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });



    }



    /**
     * Overwrites selectDay and selectDate on each picker date change. The month is written exactly
     * as the picker delivers it, and the week value is not used.
     */
    TimePicker.OnDateChangeListener dateChangeListener = new TimePicker.OnDateChangeListener() {
        @Override
        public void onChange(int year, int month, int day, int week) {
            selectDay = day;

            selectDate = year+"-"+month+"-"+day;
        }
    };

    /**
     * Gives the same "date time" string the listener receives, built from the current selection
     * whether or not OK was pressed.
     */
    public String getSelectDate() {
        return selectDate+" "+selectTime;
    }

    /**
     * Receives the date and time joined by one space, for example "Y-3-7 9:05".
     */
    public interface OnSelectListener{
        void SelectListener(String date);
    }


    /* Hour and minute selection */
    TimePicker.OnTimeChangeListener timeChangeListener = new TimePicker.OnTimeChangeListener() {
        @Override
        public void onChange(int hour, int minute) {
            // Keeps the display string and the raw hour and minute in step; the raw values are
            // what the OK check compares.
            selectTime = hour+":"+ (minute < 10 ? "0"+minute:minute);
            selectHour = hour;
            selectMinute = minute;

        }
    };

    /**
     * Replaces any earlier listener; passing null makes OK close the dialog without delivering a
     * result.
     */
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
