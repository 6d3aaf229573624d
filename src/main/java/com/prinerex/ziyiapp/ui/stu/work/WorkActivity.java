/*
 * Shows a student's class work list for one day, with a calendar strip to change the day and
 * pull-to-refresh to reload it. Every load goes through loadWorkLists, which signs the request and
 * passes it to WorkPresenter. The presenter answers through the WorkView callbacks below, which
 * swap the ProgressActivity between its loading, content, empty and error pages. The last
 * requested day is kept in selectedDate, so refresh and retry reload that same day.
 */
package com.prinerex.ziyiapp.ui.stu.work;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.baoyz.widget.PullRefreshLayout;
import com.baoyz.widget.SmartisanDrawable;
import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.adapter.WorkListAdapter;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.ProgressActivity;
import com.prinerex.ziyiapp.base.help.CalendarSelector;
import com.prinerex.ziyiapp.bean.json.WorkListsEntity;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.utils.ResUtils;
import com.prinerex.ziyiapp.utils.ToastUtils;
import com.prinerex.ziyiapp.ui.teach.stuwork.stuworkdetail.StuWorkDetailActivity;
import com.prinerex.ziyiapp.view.ListDividerDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WorkActivity extends BaseActivity<WorkPresenter> implements PullRefreshLayout.OnRefreshListener,
        CalendarSelector.OnSelectorItemClistener, WorkContract.WorkView {

    @Bind(R.id.toolbar)
    BaseToolbar toolbar;
    @Bind(R.id.rl_job_query)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeLayout_job_query)
    PullRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.work_progress)
    ProgressActivity progress;
    @Bind(R.id.calendar_selector)
    CalendarSelector mCalendarSlector;

    /**
     * Holds the day as "yyyy-MM-dd", set in initView and replaced by each calendar pick. onRefresh
     * and the error retry read it.
     */
    private String selectedDate = "";
    private String todayDate = "";

    private WorkListAdapter adapter;
    /**
     * This is the same list the adapter displays, so a clicked position in the RecyclerView
     * indexes straight into it.
     */
    List<WorkListsEntity> workLists = new ArrayList<>();

    /**
     * The signed text is "claId=" + classid + "&date=" + sDate + "&" followed by the sign string
     * built from param. For classid 7 it begins "claId=7&date=". That text is digested into the
     * sign, and param itself is sent alongside. isShow only decides whether the full loading page
     * appears.
     */
    private void loadWorkLists(int classid, String sDate, boolean isShow) {
        StringBuffer param = ParamBuilder.newSignBuffer();
        StringBuffer sb = new StringBuffer();
        sb.append("claId=" + classid + "&");
        sb.append("date=" + sDate + "&");
        sb.append(ParamBuilder.buildSignString(param));
        mPresenter.loadWorkLists(classid, sDate, param.toString(), DigestUtils.digest(sb.toString()), isShow);
    }

    @Override
    public void OnSelectedCalendar(String sDate) {
        // The day is stored before loading, so a later refresh or retry asks for the newly picked
        // day.
        selectedDate = sDate;
        loadWorkLists(AppSession.stuInfo.getClassId(), sDate, true);
    }

    @Override
    public void onRefresh() {
        // Passes false because the pull indicator is already showing progress, so the full loading
        // page would be redundant.
        loadWorkLists(AppSession.stuInfo.getClassId(), selectedDate, false);
    }

    @Override
    public void showError(String msg) {
        mSwipeRefreshLayout.setRefreshing(false);
        // If a list is already on screen, it stays visible and only a toast reports the failure.
        // Otherwise the full error page replaces it, and its button retries the current day with
        // the loading page.
        if (workLists.size() > 0) {
            ToastUtils.show(this, msg);
        } else {
            progress.showError(ResUtils.getDrawable(R.mipmap.icon_nowifi), msg,ResUtils.getString(R.string.error_button), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadWorkLists(AppSession.stuInfo.getClassId(), selectedDate, true);
                }
            });
        }
    }

    @Override
    public void showWorkLists(List<WorkListsEntity> data) {
        // The list is cleared and refilled in place rather than replaced, so the adapter and the
        // click handler keep working on one shared list instance.
        workLists.clear();
        workLists.addAll(data);
        adapter.setNewData(workLists);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmpty() {
        // Both result paths stop the pull indicator, whichever way the load was started.
        mSwipeRefreshLayout.setRefreshing(false);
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
        return R.layout.activity_work;
    }

    @Override
    public void initView() {
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish_Activity(WorkActivity.this);
            }
        });
        // The first day shown is today's date in the same "yyyy-MM-dd" form the calendar callback
        // supplies.
        final Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        selectedDate = dateFormat.format(date);
        todayDate = selectedDate;
        mCalendarSlector.setCurrentDate(selectedDate);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(ResUtils.getColor(R.color.base_title_bg));
        mSwipeRefreshLayout.setRefreshDrawable(new SmartisanDrawable(this, mSwipeRefreshLayout));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));
        // The adapter is built on workLists itself, which is what lets showWorkLists refresh it by
        // mutating the list.
        adapter = new WorkListAdapter(workLists);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("stu", "stu");
                // The entry at the clicked position goes to the detail screen as a Serializable.
                // The "stu" flag marks the caller as the student side.
                bundle.putSerializable("stuWork", workLists.get(position));
                start_Activity(StuWorkDetailActivity.class, bundle);
            }
        });
        mCalendarSlector.setSelectorItemClistener(this);
        // The first load shows the loading page, because there is no pull gesture in progress yet.
        loadWorkLists(AppSession.stuInfo.getClassId(), selectedDate, true);
    }
}
