/*
 * Lets a parent look up a child's attendance over a date range and shows the records as an
 * expandable list. On start it queries the last seven days. The query button checks the chosen
 * dates, saves the start date and an inclusive day count, and calls loadAttendance, which signs
 * the request and hands it to the presenter. The presenter then calls back showLoading and
 * showContent, followed by showAttendance, showEmpty or showError. The retry in showError repeats
 * the last saved query, not the dates currently shown.
 */
package com.prinerex.ziyiapp.ui.stu.attendance;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.adapter.AttendanceAdapter;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.ProgressActivity;
import com.prinerex.ziyiapp.base.help.KCalendarPopu;
import com.prinerex.ziyiapp.bean.json.AttendanceInfoEntity;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.ResUtils;
import com.prinerex.ziyiapp.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 考勤查询（家长查看孩子的考勤记录）
 */
public class AttandanceActivity extends BaseActivity<AttandancePresenter> implements AttandanceContract.AttandanceView {

    @Bind(R.id.toolbar)
    BaseToolbar toolbar;
    @Bind(R.id.attendance_startDate_tv)
    TextView mTvStartDate;
    @Bind(R.id.attendance_endDate_tv)
    TextView mTvEndDate;
    @Bind(R.id.attendance_elv)
    ExpandableListView expandableListView;
    @Bind(R.id.attendance_progress)
    ProgressActivity progress;

    /**
     * The adapter gets attendanceInfos and attendanceGroups, which run in parallel: group i holds
     * the Attlists of entry i.
     */
    AttendanceAdapter adapter;
    private List<AttendanceInfoEntity> attendanceInfos = new ArrayList<AttendanceInfoEntity>();
    private List<List<AttendanceInfoEntity.Attlists>> attendanceGroups = new ArrayList<List<AttendanceInfoEntity.Attlists>>();
    /**
     * Start date of the last accepted query, in yyyy-MM-dd. Retries resend it.
     */
    private String startDate;
    /**
     * Day count of the last accepted query, counting both ends. For example, start and end on the
     * same day gives 1.
     */
    private int dateDiff;

    @Override
    public int getLayoutId() {
        return R.layout.activity_attandance;
    }

    @Override
    public void initView() {
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(AttandanceActivity.this);
            }
        });
        expandableListView.setGroupIndicator(null);
        adapter = new AttendanceAdapter(this, attendanceInfos, attendanceGroups);
        expandableListView.setAdapter(adapter);

        //默认查询最近七天
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // Going back 6 days and counting today gives seven days. If today is the 10th, the start
        // is the 4th, and the 4th to the 10th inclusive matches dateDiff 7.
        calendar.add(Calendar.DATE, -6);
        mTvStartDate.setText(sdf.format(calendar.getTime()));
        mTvEndDate.setText(sdf.format(new Date()));
        startDate = mTvStartDate.getText().toString();
        dateDiff = 7;
        loadAttendance();
    }

    private void loadAttendance() {
        // A missing RFID card is sent as an empty string, so the plain values and the signed
        // string stay the same.
        String card = AppSession.stuInfo.getRFIDCard() == null ? "" : AppSession.stuInfo.getRFIDCard();
        StringBuffer params = ParamBuilder.newSignBuffer();
        StringBuffer auth = new StringBuffer();
        // The digest of this string is sent as the signature along with the same school, card,
        // start date and day count, followed by the sign string built from params. The values here
        // must match the arguments passed below.
        auth.append("schId=" + AppSession.stuInfo.getSchoolId() + "&");
        auth.append("rfidCard=" + card + "&");
        auth.append("startDate=" + startDate + "&");
        auth.append("dateDiff=" + dateDiff + "&");
        auth.append(ParamBuilder.buildSignString(params));
        mPresenter.requestAttendance(AppSession.stuInfo.getSchoolId(), card, startDate, dateDiff, params.toString(), DigestUtils.digest(auth.toString()));
    }

    private int daysBetween(String startdate, String enddate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Subtracts the parsed times and divides by the milliseconds in a day, dropping any
            // remainder. The 1st to the 5th gives 4. If either date fails to parse, it returns -1,
            // and the caller treats that like an end before the start.
            return (int) ((sdf.parse(enddate).getTime() - sdf.parse(startdate).getTime()) / (1000 * 60 * 60 * 24));
        } catch (ParseException e) {
            return -1;
        }
    }

    @Override
    @OnClick({R.id.attendance_startDate_tv, R.id.attendance_endDate_tv, R.id.attendance_query_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.attendance_startDate_tv:
                // The calendar popup is given the current text and the TextView it is tied to.
                new KCalendarPopu(this, mTvStartDate.getText().toString(), mTvStartDate);
                break;
            case R.id.attendance_endDate_tv:
                new KCalendarPopu(this, mTvEndDate.getText().toString(), mTvEndDate);
                break;
            case R.id.attendance_query_tv:
                if (TextUtils.isEmpty(mTvStartDate.getText().toString())) {
                    ToastUtils.show(this, "请选择开始日期");
                } else if (TextUtils.isEmpty(mTvEndDate.getText().toString())) {
                    ToastUtils.show(this, "请选择结束日期");
                } else {
                    // Takes the span between the shown dates. Start the 1st and end the 31st gives
                    // 30, which is accepted and sent as dateDiff 31. Start the 1st and end the
                    // next month's 1st gives at least 31 and is rejected. An end date before the
                    // start date, or text that cannot be parsed, goes negative.
                    int datediff = daysBetween(mTvStartDate.getText().toString(), mTvEndDate.getText().toString());
                    if (datediff < 0) {
                        ToastUtils.show(this, "不能选择小于开始日期的日期");
                    } else if (datediff > 30) {
                        ToastUtils.show(this, "请选择30天内的数据");
                    } else {
                        startDate = mTvStartDate.getText().toString();
                        dateDiff = datediff + 1;
                        loadAttendance();
                    }
                }
                break;
        }
    }

    @Override
    public void showEmpty() {
        progress.showEmpty(ResUtils.getDrawable(R.mipmap.icon_nodata), ResUtils.getString(R.string.load_empty));
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(this, msg);
        progress.showError(ResUtils.getDrawable(R.mipmap.icon_nowifi), msg, ResUtils.getString(R.string.error_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAttendance();
            }
        });
    }

    @Override
    public void showAttendance(List<AttendanceInfoEntity> data) {
        // Rebuilds both lists from the response so group i always lines up with entry i, then
        // hands both to the adapter.
        attendanceInfos.clear();
        attendanceInfos.addAll(data);
        attendanceGroups.clear();
        for (int i = 0; i < attendanceInfos.size(); i++) {
            attendanceGroups.add(attendanceInfos.get(i).getAttLis());
        }
        adapter.setData(attendanceInfos, attendanceGroups);
    }

    @Override
    public void showLoading() {
        progress.showLoading();
    }

    @Override
    public void showContent() {
        progress.showContent();
    }
}
