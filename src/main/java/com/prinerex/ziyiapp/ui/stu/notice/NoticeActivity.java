/*
 * Shows a parent the school notices for the current student as a paged list with pull-to-refresh
 * and load-more. A refresh asks for the first page (pullType 1, node 0) and replaces the list.
 * Load-more asks for entries after the last shown notice's id (pullType 0) and appends them. The
 * presenter sends results to showNotices, showMoreNotices, showEmpty, showError or onLoadMoreFail.
 * Tapping a row opens the notice details screen with that notice.
 */
package com.prinerex.ziyiapp.ui.stu.notice;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baoyz.widget.PullRefreshLayout;
import com.baoyz.widget.SmartisanDrawable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.adapter.TeacherNoticeAdapter;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.ProgressActivity;
import com.prinerex.ziyiapp.bean.json.NoticeListsEntity;
import com.prinerex.ziyiapp.ui.teach.teachnotice.teachnoticedetails.NoticeDetailsActivity;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.ResUtils;
import com.prinerex.ziyiapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：家长端学校通知列表
 */
public class NoticeActivity extends BaseActivity<NoticePresenter> implements BaseQuickAdapter.RequestLoadMoreListener, PullRefreshLayout.OnRefreshListener, NoticeContract.NoticeView {
    /**
     * Views are looked up by id in initView, so they are null until that runs.
     */
    BaseToolbar toolbar;
    RecyclerView mRecyclerView;
    PullRefreshLayout mSwipeRefreshLayout;
    ProgressActivity progress;

    TeacherNoticeAdapter adapter;
    List<NoticeListsEntity> notices = new ArrayList<>();
    /**
     * Number of notices asked for per request, sent as the take value.
     */
    private final int pageSize = 10;

    /**
     * The params string sent and the signature both come from the same sign buffer, so they must
     * be built from one buffer in this order.
     */
    private void loadNotices(int pullType, int pullNodeID, boolean showProgress) {
        StringBuffer sb = ParamBuilder.newSignBuffer();
        mPresenter.requestNotices(AppSession.currentUser.getUserId(), AppSession.stuInfo.getStudentID(), AppSession.stuInfo.getSchoolId(),
                pullType, pullNodeID, pageSize, sb.toString(), DigestUtils.digest(ParamBuilder.buildSignString(sb).toString()), showProgress);
    }

    @Override
    public void onRefresh() {
        // The full-screen loader appears only while nothing is listed yet. Otherwise the pull
        // indicator is the only progress shown.
        loadNotices(1, 0, notices.size() == 0);
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the id of the last notice as the paging cursor. This needs notices to be non-empty
        // when load-more fires.
        loadNotices(0, notices.get(notices.size() - 1).getId(), false);
    }

    @Override
    public void showError(String e) {
        mSwipeRefreshLayout.setRefreshing(false);
        // When rows are already shown, a toast reports the error and the list stays. With no rows,
        // the error page offers a retry that refreshes with the loader.
        if (notices.size() > 0) {
            ToastUtils.show(this, e);
        } else {
            progress.showError(ResUtils.getDrawable(R.mipmap.icon_nowifi), e, ResUtils.getString(R.string.error_button), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadNotices(1, 0, true);
                }
            });
        }
    }

    @Override
    public void showNotices(List<NoticeListsEntity> list) {
        notices.clear();
        notices.addAll(list);
        adapter.setNewData(notices);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showMoreNotices(List<NoticeListsEntity> list) {
        // An empty page tells the adapter there is nothing more to load. A non-empty page is
        // appended and load-more re-armed.
        if (list.size() == 0) {
            adapter.loadMoreEnd(false);
        } else {
            adapter.addData(list);
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadMoreFail() {
        adapter.loadMoreFail();
    }

    @Override
    public void showEmpty() {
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
        return R.layout.activity_stu_notice;
    }

    @Override
    public void initView() {
        toolbar = (BaseToolbar) findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.stu_notice_rv);
        mSwipeRefreshLayout = (PullRefreshLayout) findViewById(R.id.swipeLayout_stu_notice);
        progress = (ProgressActivity) findViewById(R.id.stu_notice_progress);
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(NoticeActivity.this);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(ResUtils.getColor(R.color.base_title_bg));
        mSwipeRefreshLayout.setRefreshDrawable(new SmartisanDrawable(this, mSwipeRefreshLayout));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TeacherNoticeAdapter(notices);
        adapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The position indexes notices, and the whole tapped entry is passed under
                // "stunotice".
                bundle.putSerializable("stunotice", notices.get(position));
                start_Activity(NoticeDetailsActivity.class, bundle);
            }
        });
        // The first load is a refresh with the full-screen loader.
        loadNotices(1, 0, true);
    }
}
