/*
 * Shows the logged-in student's scores as a pull-to-refresh, load-more list driven by
 * ScorePresenter through the ScoreView callbacks. First loads, refreshes and retries ask for node
 * 0 with pullType 1, while load-more asks for the items after the last shown id with pullType 0.
 * Each request is signed over its own parameters before reaching the presenter, and the show
 * methods switch the progress states and feed the shared scores list into the adapter.
 */
package com.prinerex.ziyiapp.ui.stu.score;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.baoyz.widget.PullRefreshLayout;
import com.baoyz.widget.SmartisanDrawable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.adapter.ScoreListAdapter;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.ProgressActivity;
import com.prinerex.ziyiapp.bean.json.ScoreListsEntity;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.ResUtils;
import com.prinerex.ziyiapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 成绩列表页
 */
public class ScoreActivity extends BaseActivity<ScorePresenter> implements BaseQuickAdapter.RequestLoadMoreListener,
        PullRefreshLayout.OnRefreshListener,ScoreContract.ScoreView{

    @Bind(R.id.toolbar)
    BaseToolbar toolbar;
    @Bind(R.id.rl_success)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeLayout_success)
    PullRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.score_progress)
    ProgressActivity progress;

    ScoreListAdapter adapter;
    /**
     * Backs the adapter: showScores refills it in place and showMoreScores points it at the
     * adapter's own data, so its last item is the cursor for the next load-more.
     */
    List<ScoreListsEntity> scores = new ArrayList<>();

    private final int pageSize = 10;

    @Override
    public int getLayoutId() {
        return R.layout.activity_score;
    }

    @Override
    public void initView() {
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish_Activity(ScoreActivity.this);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(ResUtils.getColor(R.color.base_title_bg));
        mSwipeRefreshLayout.setRefreshDrawable(new SmartisanDrawable(this,
                mSwipeRefreshLayout));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ScoreListAdapter(scores);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);

        // First load uses node 0 and the full-page loading view, since nothing is on screen yet.
        loadPageWithLoading(0,true);
    }

    /**
     * Load-more request with pullType 0, starting after pageNodeId; results reach showMoreScores
     * or showLoadMoreFailed.
     */
    private void loadPage(int pageNodeId) {
        StringBuffer params = ParamBuilder.newSignBuffer();
        StringBuffer signContent = new StringBuffer();
        // The signed text is these pairs followed by buildSignString(params); for student 5 and
        // node 42 it begins "stuId=5&pullType=0&pullNodeID=42&take=10&". Keep these values in step
        // with the arguments passed to requestScores below.
        signContent.append("stuId=" + AppSession.stuInfo.getStudentID() + "&")
                .append("pullType=0&")
                .append("pullNodeID=" + pageNodeId + "&")
                .append("take=" + pageSize + "&");
        signContent.append(ParamBuilder.buildSignString(params));

        String sign = DigestUtils.digest(signContent.toString());
        mPresenter.requestScores(AppSession.stuInfo.getStudentID(), 0, pageNodeId, pageSize,
                params.toString(), sign);
    }

    /**
     * Refresh or first load with pullType 1; isShowLoading turns on the full-page loading view and
     * lets an empty reply show the empty page, otherwise the reply replaces the list as it is.
     */
    private void loadPageWithLoading(int pageNodeId, boolean isShowLoading) {
        StringBuffer params = ParamBuilder.newSignBuffer();
        StringBuffer signContent = new StringBuffer();
        signContent.append("stuId=" + AppSession.stuInfo.getStudentID() + "&")
                .append("pullType=1&")
                .append("pullNodeID=" + pageNodeId + "&")
                .append("take=" + pageSize + "&");
        signContent.append(ParamBuilder.buildSignString(params));

        String sign = DigestUtils.digest(signContent.toString());
        mPresenter.requestScoresWithLoading(AppSession.stuInfo.getStudentID(), 1, pageNodeId, pageSize,
                params.toString(), sign, isShowLoading);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pages from the id of the last item currently in the list.
        loadPage(scores.get(scores.size() - 1).getId());
    }

    @Override
    public void onRefresh() {
        // With rows already on screen the pull indicator is the only feedback, so the full-page
        // loading view is skipped.
        if (scores.size() > 0) {
            loadPageWithLoading(0,false);
        } else {
            loadPageWithLoading(0,true);
        }
    }

    @Override
    public void showError(String error) {
        mSwipeRefreshLayout.setRefreshing(false);
        // 已有数据
        if (scores.size() > 0) {
            ToastUtils.show(this, error);
        }else {
            // With nothing to show, the whole page becomes an error view whose button retries the
            // first load with the loading view.
            progress.showError(ResUtils.getDrawable(R.mipmap.icon_nowifi),
                    error, ResUtils.getString(R.string.error_button), new View
                    .OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadPageWithLoading(0,true);
                        }
                    });
        }
    }

    @Override
    public void showScores(List<ScoreListsEntity> list) {
        scores.clear();
        scores.addAll(list);
        adapter.setNewData(scores);

        mSwipeRefreshLayout.setRefreshing(false);
        // If the page just set does not fill the screen, load-more is switched off so a short list
        // does not trigger onLoadMoreRequested.
        adapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void showMoreScores(List<ScoreListsEntity> list) {
        // 没有更多数据了
        if (list.size() == 0) {
            adapter.loadMoreEnd(false);
        } else {
            adapter.addData(list);
            // Keeps scores pointing at the adapter's list so the next onLoadMoreRequested reads
            // the id of the newly appended last item.
            scores = adapter.getData();
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showLoadMoreFailed() {
        adapter.loadMoreFail();
    }

    @Override
    public void showEmpty() {
        mSwipeRefreshLayout.setRefreshing(false);
        progress.showEmpty(ResUtils.getDrawable(R.mipmap.icon_nodata),
                ResUtils.getString(R.string.load_empty));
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
