/*
 * Shows one class's attendance as an expandable list: one group per student, with that student's
 * attendance records flattened into the children. It also lets the teacher pick a date range and a
 * student before opening StuAttandanceActivity. The class arrives in the extras under "class", and
 * initView asks the presenter for the list. The presenter then drives the screen through
 * showLoading, showContent, showAttendance, showEmpty and showError. selectedStudent, set by
 * tapping a group, gates the query button.
 */
package com.prinerex.ziyiapp.ui.teach.stuattandance.claattandance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.adapter.AttendanceExpandableAdapter;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.ProgressActivity;
import com.prinerex.ziyiapp.base.help.KCalendarPopu;
import com.prinerex.ziyiapp.bean.json.AttendanceInfoEntity;
import com.prinerex.ziyiapp.bean.json.AttendanceListsEntity;
import com.prinerex.ziyiapp.bean.json.TchClasEntity;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.utils.ResUtils;
import com.prinerex.ziyiapp.utils.ToastUtils;
import com.prinerex.ziyiapp.ui.teach.stuattandance.stuattandance.StuAttandanceActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ClaAttandanceActivity extends BaseActivity<ClaAttandancePresenter> implements ClaAttandanceContract.ClaAttandanceView{
    private TchClasEntity classInfo;
    /**
     * attendanceLists holds one entry per student group. attendanceInfoLists holds that student's
     * records at the same index, so the two lists must always have equal length.
     */
    private List<AttendanceListsEntity> attendanceLists = new ArrayList<AttendanceListsEntity>();
    private List<List<AttendanceInfoEntity.Attlists>> attendanceInfoLists = new ArrayList<List<AttendanceInfoEntity.Attlists>>();
    AttendanceExpandableAdapter adapter;
    private AttendanceListsEntity selectedStudent = null;

    @Bind(R.id.toolbar)
    BaseToolbar toolbar;
    @Bind(R.id.teachAtten_startDate_tv)
    TextView mTvStartDate;
    @Bind(R.id.teachAtten_endDate_tv)
    TextView mTvEndDate;
    @Bind(R.id.teachAtten_date_tv)
    TextView mTvCurrDate;
    @Bind(R.id.teachAtten_stuName_tv)
    TextView mTvCurrStuName;
    @Bind(R.id.teachAtten_el)
    ExpandableListView expandableListView;
    @Bind(R.id.claAttandance_progress)
    ProgressActivity progress;

    @Override
    public void showError(String msg) {
        ToastUtils.show(this,msg);
        // Besides the toast, the progress view shows an error page whose button repeats the
        // request for the same classInfo.
        progress.showError(ResUtils.getDrawable(R.mipmap.icon_nowifi), msg, ResUtils.getString(R.string.error_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAttendance(classInfo.getClaId());
            }
        });
    }

    @Override
    public void showAttendance(List<AttendanceListsEntity> attlists) {
        // Both lists are refilled in place, so the fields keep referring to the objects given to
        // the adapter's constructor. setData then passes the new contents on.
        attendanceLists.clear();
        attendanceLists.addAll(attlists);
        attendanceInfoLists.clear();

        for(int i=0; i < attlists.size(); i++){
            List<AttendanceInfoEntity> infoEntityList = attlists.get(i).getStuAttList();
            List<AttendanceInfoEntity.Attlists> records = new ArrayList<AttendanceInfoEntity.Attlists>();
            // The child list is added before the null check, so a student with no attendance still
            // gets an empty child list and indexes stay aligned. For example, three students where
            // the second has null getStuAttList give child lists of sizes n, 0 and m.
            attendanceInfoLists.add(records);
            if(infoEntityList == null){
                continue;
            }
            // The Attlists of every AttendanceInfoEntity for the student are concatenated, in
            // order, into one child list.
            for(int j=0; j < infoEntityList.size(); j++){
                records.addAll(infoEntityList.get(j).getAttLis());
            }
        }
        adapter.setData(attendanceLists, attendanceInfoLists);
    }

    @Override
    public void showEmpty() {
        progress.showEmpty(ResUtils.getDrawable(R.mipmap.icon_nodata), ResUtils.getString(R.string.load_empty));
    }

    @Override
    public void showLoading() {
        progress.showLoading();

    }

    @Override
    public void showContent() {
        progress.showContent();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cla_attandance;
    }

    @Override
    public void initView() {
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish_Activity(ClaAttandanceActivity.this);
            }
        });

        // With no extras, classInfo stays null: nothing is requested and the title is not set.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            classInfo = (TchClasEntity) bundle.getSerializable("class");

            loadAttendance(classInfo.getClaId());
            toolbar.setTitle(classInfo.getClaName());
        }
        expandableListView.setGroupIndicator(null);//去掉默认带的箭头
        adapter = new AttendanceExpandableAdapter(this, attendanceLists ,attendanceInfoLists);
        expandableListView.setAdapter(adapter);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                mTvCurrStuName.setText(attendanceLists.get(groupPosition).getStudentName());
                selectedStudent = attendanceLists.get(groupPosition);
                // Any group tap records that student as selected and shows its name. Returning
                // true when getStuAttList is null marks the click as handled, so that group does
                // not expand.
                return attendanceLists.get(groupPosition).getStuAttList()==null;
            }
        });

        // The default range is the last seven days including today. The start is six days back,
        // and the end and displayed date are today. daysBetween turns this into 6, and the query
        // passes it on as 7.
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String currdate = simpleDateFormat.format(new Date());
            String lastWeekDate = getLastWeekDate();
            mTvStartDate.setText(lastWeekDate);
            mTvEndDate.setText(currdate);
            mTvCurrDate.setText(currdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void loadAttendance(int classId) {
        // The signature digests "classId=<id>&" followed by ParamBuilder.buildSignString of the
        // same params buffer whose string is sent alongside it. That way classId is covered by the
        // signature while travelling as its own argument.
        StringBuffer params = ParamBuilder.newSignBuffer();
        StringBuffer signSource = new StringBuffer().append("classId=" + classId + "&");
        mPresenter.requestAttendance(classId,params.toString(), DigestUtils.digest(signSource.append(ParamBuilder.buildSignString(params)).toString()));
    }

    /**
     * Parses both yyyy-MM-dd strings and divides the millisecond difference by 86,400,000,
     * truncating toward zero. Equal dates give 0, and an end before the start gives a negative
     * count: a start three days after the end gives -3.
     */
    public int daysBetween(String startdate,String enddate){
        Date date1 = null;
        Date date2 = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date1 = sdf.parse(startdate);
            date2 = sdf.parse(enddate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (int)((date2.getTime() - date1.getTime()) / (1000 * 60 * 60 * 24));
    }

    //获取当前时间的前一周时间（七天内）
    public String getLastWeekDate() throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // Going back six days rather than seven makes the range cover seven calendar days,
        // counting today.
        calendar.add(Calendar.DATE,-6);
        Date time = calendar.getTime();
        return sdf.format(time);
    }
    @Override
    @OnClick({R.id.teachAtten_startDate_tv, R.id.teachAtten_endDate_tv, R.id.teachAtten_query_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.teachAtten_startDate_tv:
                new KCalendarPopu(this,mTvStartDate.getText().toString(),mTvStartDate);
                break;
            case R.id.teachAtten_endDate_tv:
                new KCalendarPopu(this,mTvEndDate.getText().toString(),mTvEndDate);
                break;
            case R.id.teachAtten_query_tv:
                // Checks run in this order: missing start date, missing end date, no student
                // selected, then the day count.
                if(TextUtils.isEmpty(mTvStartDate.getText().toString())){
                    ToastUtils.show(this,"请选择开始日期");
                }else if(TextUtils.isEmpty(mTvEndDate.getText().toString())){
                    ToastUtils.show(this, "请选择结束日期");
                }else if(selectedStudent==null){
                    ToastUtils.show(this, "请选择要查询的学生");
                }else{
                    int datediff = daysBetween(mTvStartDate.getText().toString(),mTvEndDate.getText().toString());
                    // Accepts differences from 0 to 30. A difference of 30 is allowed and sent as
                    // 31, 31 is rejected, and an end before the start is refused.
                    if(datediff<0){
                        ToastUtils.show(this,"不能选择小于开始日期的日期");
                    }else if(datediff>30){
                        ToastUtils.show(this, "请选择30天内的数据");
                    }else{
                        Bundle bundle = new Bundle();
                        // The span counts both ends, so it is one more than daysBetween: equal
                        // start and end dates give 1.
                        bundle.putInt("dateDiff",datediff+1);
                        bundle.putString("startDate", mTvStartDate.getText().toString());
                        bundle.putString("endDate", mTvEndDate.getText().toString());
                        bundle.putSerializable("curStu", selectedStudent);
                        start_Activity(StuAttandanceActivity.class, bundle);
                    }
                }
                break;
        }
    }
}
