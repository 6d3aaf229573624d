/*
 * Shows one student's attendance for a date range that the previous screen passes in as a
 * serialized student plus dateDiff, startDate and endDate extras. initView reads these values,
 * fills in the header and asks the presenter for records through a signed request built in
 * loadAttendance. The presenter then calls back into the view methods below. Each record carries
 * its own sublist, and the records and sublists feed an expandable list as groups and children.
 * The retry button on the error state sends the same request again from the stored fields.
 */
package com.prinerex.ziyiapp.ui.teach.stuattandance.stuattandance;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.adapter.AttendanceAdapter;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.ProgressActivity;
import com.prinerex.ziyiapp.bean.json.AttendanceInfoEntity;
import com.prinerex.ziyiapp.bean.json.AttendanceListsEntity;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.ResUtils;
import com.prinerex.ziyiapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生考勤记录界面
 */

public class StuAttandanceActivity extends BaseActivity<AttendancePresenter> implements AttendanceContract.AttendanceView {

    @Bind(R.id.toolbar)
    BaseToolbar toolbar;
    @Bind(R.id.stuAttendance_details_elv)
    ExpandableListView expandableListView;
    @Bind(R.id.stuAttandance_progress)
    ProgressActivity progress;
    @Bind(R.id.attenDetail_stuName_tv)
    TextView mTvStuName;
    @Bind(R.id.attenDetail_date_tv)
    TextView mTvDate;

    /**
     * attendanceInfos and attendanceGroups are the same list objects handed to the adapter, so
     * they are refilled in place rather than replaced.
     */
    AttendanceAdapter adapter;
    private List<AttendanceInfoEntity> attendanceInfos = new ArrayList<AttendanceInfoEntity>();
    private List<List<AttendanceInfoEntity.Attlists>> attendanceGroups = new ArrayList<List<AttendanceInfoEntity.Attlists>>();

    // 上一个界面传递来的参数
    private AttendanceListsEntity student = null;
    private int dateDiff;
    private String startDate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_stu_attandance;
    }

    @Override
    public void initView() {

        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(StuAttandanceActivity.this);
            }
        });
        // =======处理上一个Activity传过来的数据========
        Bundle extras = getIntent().getExtras();
        student = (AttendanceListsEntity) extras.getSerializable("curStu");
        mTvStuName.setText(student.getStudentName());

        // Falls back to 0 when the extra is missing; both values are kept in fields so the retry
        // in showError can resend the same request.
        dateDiff = extras.getInt("dateDiff", 0);
        startDate = extras.getString("startDate");
        mTvDate.setText(extras.getString("startDate") + "~" + extras.getString("endDate")
                + "的考勤记录");

        if (student != null) {
            loadAttendance(dateDiff, startDate, student.getRFIDCard(), student.getStudentID());
        }


        // 去掉默认带的箭头
        expandableListView.setGroupIndicator(null);

        // 设置适配器
        adapter = new AttendanceAdapter(this, attendanceInfos, attendanceGroups);

        expandableListView.setAdapter(adapter);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true marks the click as handled, so the group neither expands nor
                // collapses; this happens only for a null entry, while real entries keep the
                // default toggle.
                return attendanceInfos.get(groupPosition) == null;
            }
        });

    }


    /**
     * Builds the text to digest in a fixed order: dateDiff, startDate, rfidCard and stuId, then
     * the sign part derived from the ParamBuilder buffer. For example, dateDiff 7 and stuId 12
     * give "dateDiff=7&startDate=…&rfidCard=…&stuId=12&" before that part.
     */
    private void loadAttendance(int dateDiff, String date, String RFIDCard, int stuId) {
        StringBuffer nonce = ParamBuilder.newSignBuffer();
        StringBuffer auth = new StringBuffer();
        auth.append("dateDiff=" + dateDiff + "&");
        auth.append("startDate=" + date + "&");
        // A null card becomes the empty string both here and in the request, so the signed text
        // and the value sent agree.
        auth.append("rfidCard=" + (RFIDCard == null ? "" : RFIDCard) + "&");
        auth.append("stuId=" + stuId + "&");
        auth.append(ParamBuilder.buildSignString(nonce));
        mPresenter.requestAttendance(dateDiff, date, RFIDCard == null ? "" : RFIDCard, stuId, nonce.toString(), DigestUtils.digest(auth.toString()));
    }

    @Override
    public void showEmpty() {
        progress.showEmpty(ResUtils.getDrawable(R.mipmap.icon_nodata), ResUtils.getString(R.string.load_empty));
    }

    @Override
    public void showError(String message) {
        ToastUtils.show(this, message);
        progress.showError(ResUtils.getDrawable(R.mipmap.icon_nowifi), message, ResUtils.getString(R.string.error_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAttendance(dateDiff, startDate, student.getRFIDCard(), student.getStudentID());
            }
        });
    }

    @Override
    public void showAttendance(List<AttendanceInfoEntity> data) {

        // Clearing and refilling keeps the adapter's list references valid. Groups are rebuilt in
        // parallel, so with three entries, group 2 is entry 2's sublist.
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
