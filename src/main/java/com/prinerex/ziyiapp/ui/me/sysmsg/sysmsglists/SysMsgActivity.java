/*
 * Shows the current user's system messages as a paged list with pull-to-refresh and load-more.
 * Each request signs its parameters and goes to SysMsgPresenter. The presenter answers through the
 * SysMsgContract view callbacks that this activity implements. mPageIndex is shared between the
 * refresh, load-more and failure paths. mMsgList is kept in step with the adapter so that a tapped
 * row opens the matching entry.
 */
package com.prinerex.ziyiapp.ui.me.sysmsg.sysmsglists;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.baoyz.widget.PullRefreshLayout;
import com.baoyz.widget.SmartisanDrawable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.adapter.SysMsgAdapter;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.ProgressActivity;
import com.prinerex.ziyiapp.bean.json.SysMsgListsEntity;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.ResUtils;
import com.prinerex.ziyiapp.ui.me.sysmsg.sysmsgdetail.SysMsgDetailsActivity;

import java.util.List;

/**
 * @类描述 ： 系统消息
 */
public class SysMsgActivity extends BaseActivity<SysMsgPresenter> implements
        BaseQuickAdapter.RequestLoadMoreListener, PullRefreshLayout.OnRefreshListener, SysMsgContract.SysMsgView {

    @Bind(R.id.toolbar)
    BaseToolbar toolbar;
    @Bind(R.id.sysNotice_rl)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeLayout_sysNotice)
    PullRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.sysmsg_progress)
    ProgressActivity progress;

    /**
     * Adapter and list are created in initView. mMsgList is reassigned on every result so that
     * click positions index the same data the adapter shows.
     */
    SysMsgAdapter mAdapter;
    List<SysMsgListsEntity> mMsgList;

    //请求参数
    private int mPageIndex = 0;
    /**
     * Page size, sent as take and also placed in the signed string.
     */
    private final int mPageSize = 10;

    /**
     * Load-more request. It calls the five-argument presenter overload, which appends results and
     * rolls the page back on error. The page number itself is sent as skip and is not multiplied
     * by mPageSize: page 2 sends skip=2&take=10.
     */
    private void loadPage(int pageIndex) {
        // The same buffer feeds both the signed string and the nonce argument, so the signature
        // covers exactly what is sent.
        StringBuffer stringBuffer = ParamBuilder.newSignBuffer();//随机数

        StringBuffer sba = new StringBuffer();//格式化签名，以便字符转加密
        sba.append("usrId=" + AppSession.currentUser.getUserId() + "&");
        sba.append("skip=" + pageIndex + "&");
        sba.append("take=" + mPageSize + "&");
        sba.append(ParamBuilder.buildSignString(stringBuffer));
        String sign = DigestUtils.digest(sba.toString());

        mPresenter.loadMessages(AppSession.currentUser.getUserId(), pageIndex, mPageSize,
                stringBuffer.toString(), sign);
    }

    /**
     * First-load and refresh request. It signs the same way but passes showLoading, which tells
     * the presenter whether to use the full-screen loading, empty and content states.
     */
    private void loadPage(int pageIndex, boolean showLoading) {
        StringBuffer stringBuffer = ParamBuilder.newSignBuffer();//随机数

        StringBuffer sba = new StringBuffer();//格式化签名，以便字符转加密
        sba.append("usrId=" + AppSession.currentUser.getUserId() + "&");
        sba.append("skip=" + pageIndex + "&");
        sba.append("take=" + mPageSize + "&");
        sba.append(ParamBuilder.buildSignString(stringBuffer));
        String sign = DigestUtils.digest(sba.toString());

        mPresenter.loadMessages(AppSession.currentUser.getUserId(), pageIndex, mPageSize,
                stringBuffer.toString(), sign, showLoading);
    }

    /**
     * Pull-to-refresh restarts at page 0 without the loading overlay. An empty result is then
     * handed to setMsgs instead of showEmpty.
     */
    @Override
    public void onRefresh() {
        mPageIndex = 0;
        loadPage(mPageIndex,false);
    }

    @Override
    public void showError(String errorMsg) {
        // Stops the pull spinner that initView or a pull gesture started. Otherwise it would keep
        // spinning behind the error view.
        mSwipeRefreshLayout.setRefreshing(false);
        progress.showError(ResUtils.getDrawable(R.mipmap.icon_nowifi), errorMsg,
                ResUtils.getString(R.string.error_button), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Retry reloads the first page with the overlay shown.
                        loadPage(0, true);
                    }
                });
    }

    @Override
    public void setMsgs(List<SysMsgListsEntity> msgLists) {
        this.mMsgList = msgLists;
        mAdapter.setNewData(msgLists);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {
        mPageIndex++;
        loadPage(mPageIndex);
    }

    @Override
    public void appendMsgs(List<SysMsgListsEntity> msgLists) {

        // An empty page marks the end of the data, so the adapter stops asking for more.
        if (msgLists.size() == 0) {
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.addData(msgLists);
            // Keeps mMsgList pointing at the adapter's combined list so that tapped positions past
            // the first page resolve.
            mMsgList = mAdapter.getData();
            mAdapter.loadMoreComplete();
        }

    }

    @Override
    public void showLoadMoreFail() {
        mPageIndex--;
        mAdapter.loadMoreFail();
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_sys_msg;
    }

    @Override
    public void initView() {
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(SysMsgActivity.this);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(ResUtils.getColor(R
                .color.base_title_bg));
        mSwipeRefreshLayout.setRefreshDrawable(new SmartisanDrawable(this, mSwipeRefreshLayout));
        // Spinner is shown until setMsgs, showError or showEmpty turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new SysMsgAdapter(mMsgList);
        mAdapter.setEnableLoadMore(true);
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int
                    position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("sysnotice", mMsgList.get(position));
                start_Activity(SysMsgDetailsActivity.class, bundle);
            }
        });
        mAdapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // loadPage reads AppSession.currentUser, so nothing is loaded without a user.
        if (AppSession.currentUser != null) {
            loadPage(0, true);
        }
    }

}
