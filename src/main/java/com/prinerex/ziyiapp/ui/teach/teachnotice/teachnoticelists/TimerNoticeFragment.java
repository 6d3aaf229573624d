/*
 * Shows a teacher's timer notices as a paged list backed by TimerNoticeAdapter. initView loads the
 * first page with the loading view. Pull to refresh reloads page 1, and load-more requests the
 * next page, passing the last item's id as the pull node. The presenter answers through the view
 * callbacks: a full load replaces mNotices, a further page is appended, and a failed page undoes
 * the page step. Deleting goes through a confirmation dialog that remembers the notice in
 * mDeletingNotice. The two issue buttons start issue screens for a result, and any result triggers
 * a refresh.
 */
package com.prinerex.ziyiapp.ui.teach.teachnotice.teachnoticelists;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baoyz.widget.PullRefreshLayout;
import com.baoyz.widget.SmartisanDrawable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.adapter.TimerNoticeAdapter;
import com.prinerex.ziyiapp.base.BaseFragment;
import com.prinerex.ziyiapp.base.ProgressActivity;
import com.prinerex.ziyiapp.base.help.dialog.DialogInterface;
import com.prinerex.ziyiapp.base.help.dialog.NormalAlertDialog;
import com.prinerex.ziyiapp.bean.body.NotifyBody;
import com.prinerex.ziyiapp.bean.json.NoticeListsEntity;
import com.prinerex.ziyiapp.bean.json.TimerNoticeListsEntity;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.ResUtils;
import com.prinerex.ziyiapp.utils.ToastUtils;
import com.prinerex.ziyiapp.ui.teach.teachnotice.issuenotice.IssueNoticeActivity;
import com.prinerex.ziyiapp.ui.teach.teachnotice.issuenotice.IssueWeUserNoticeActivity;
import com.prinerex.ziyiapp.ui.teach.teachnotice.teachnoticedetails.TimerNoticeDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：通知
 */

public class TimerNoticeFragment extends BaseFragment<TeachNoticePresenter> implements BaseQuickAdapter.RequestLoadMoreListener, PullRefreshLayout.OnRefreshListener, TimerNoticeContract.TeachNoticeView {


    @Bind(R.id.tv_issue_notify)
    TextView mTvIssue;
    @Bind(R.id.tv_issue_sms)
    TextView mTvIssueSms;
    @Bind(R.id.rl_school_notify)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeLayout_school_notify)
    PullRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.teachNotice_progress)
    ProgressActivity progress;

    /**
     * The same list instance is handed to the adapter. After a load-more it is reassigned to the
     * adapter's data, so positions from click callbacks always index the list being displayed.
     */
    List<TimerNoticeListsEntity> mNotices = new ArrayList<>();
    TimerNoticeAdapter mAdapter;
    /**
     * Remembers the notice the pending delete refers to, because onDeleteSuccess removes this
     * object and not the value returned by the server.
     */
    private TimerNoticeListsEntity mDeletingNotice;

    /**
     * Page numbers start at 1. A full load resets the index to 1, and load-more changes it before
     * the request is sent.
     */
    private int mPageIndex = 1;
    private final int mPageSize = 10;


    @Override
    public int getLayoutId() {
        return R.layout.fra_teach_notice;
    }

    @Override
    public void initView() {
        //  init refresh layout
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Colors the refresh indicator with the title bar color.
        mSwipeRefreshLayout.setColorSchemeColors(ResUtils.getColor(R.color.base_title_bg));
        mSwipeRefreshLayout.setRefreshDrawable(new SmartisanDrawable(getActivity(), mSwipeRefreshLayout));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new TimerNoticeAdapter(mNotices);
        mAdapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Load-more is turned on from the start; onLoadMoreRequested expects the list to already
        // have items, because it reads the last one.
        mAdapter.setEnableLoadMore(true);

        // The notify button is hidden only for a grade leader (flag 1) who has no class id list.
        if (AppSession.teachInfo.getTeachClassIdList() == null && AppSession.teachInfo.getIsGradeLeader() == 1) {
            mTvIssue.setVisibility(View.GONE);
        }
        // The SMS button is made visible only for app bind types 17 and 18; its starting
        // visibility comes from the layout.
        if ((18 == AppSession.currentUser.getAppBindType()) || (17 == AppSession.currentUser.getAppBindType())) {
            mTvIssueSms.setVisibility(View.VISIBLE);
        }
        // Only a tap on the delete icon inside a row is handled; it opens a confirmation dialog
        // for that row's position.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.delete_timernotice_iv:
                        new NormalAlertDialog.Builder(getActivity())
                                .setContentText("确认删除吗?")
                                .setHeight(0.23f)
                                .setWidth(0.75f)
                                .setOnclickListener(new DialogInterface.OnLeftAndRightClickListener() {
                                    @Override
                                    public void clickLeftButton(Object dialog, View view) {
                                        dismissDialog((NormalAlertDialog) dialog, view);
                                    }

                                    @Override
                                    public void clickRightButton(Object dialog, View view) {
                                        confirmDelete((NormalAlertDialog) dialog, view);
                                    }


                                    public void dismissDialog(NormalAlertDialog dialog, View v) {
                                        dialog.dismiss();
                                    }


                                    // Builds a one-element id list from the row, remembers the
                                    // entity for onDeleteSuccess, and signs the request: the auth
                                    // buffer string is the first argument and the digest of its
                                    // sign string is the second.
                                    public void confirmDelete(NormalAlertDialog dialog, View v) {
                                        List<Integer> noticeIds = new ArrayList<>();
                                        noticeIds.add(mNotices.get(position).getId());
                                        mDeletingNotice = mNotices.get(position);
                                        StringBuffer authParams = ParamBuilder.newSignBuffer();
                                        mPresenter.deleteTimerNotices(authParams.toString(), DigestUtils.digest(ParamBuilder.buildSignString(authParams).toString()), noticeIds);
                                        dialog.dismiss();
                                    }
                                }).setTouchOutside(true).build().show();
                        break;

                }
            }
        });

        // Tapping a row opens the details screen with that row's entity under the "timernotice"
        // extra, using a slide-left transition.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), TimerNoticeDetailsActivity.class);
                intent.putExtra("timernotice", mNotices.get(position));
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        // First load: page 1 with pull node 0, with the loading view, so an empty result shows the
        // empty screen.
        fetchNoticesWithProgress(mPageIndex, 0, true);

    }

    @Override
    public void onRefresh() {
        // Page 1 is requested again; onTimerNoticesLoaded also resets the index to 1 when the
        // result arrives.
        mPageIndex = 1;
        // With items already on screen the refresh runs quietly, without loading or empty views,
        // so the list stays visible; an empty list gets the full loading view instead.
        if (mNotices.size() > 0)
            fetchNoticesWithProgress(mPageIndex, 0, false);
        else {
            fetchNoticesWithProgress(mPageIndex, 0, true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page advances before the request; onLoadMoreFail steps it back. Example: at page 2,
        // a load-more asks for page 3, and if that fails the index returns to 2.
        mPageIndex++;
        fetchNotices(mPageIndex, mNotices.get(mNotices.size() - 1).getId());
    }

    /**
     * Builds a load-more request: pull type 0, with the given page, page size 10 and the caller's
     * pull node id, signed like the other requests.
     */
    private void fetchNotices(int pageIndex, int pullNodeId) {
        NotifyBody notifyBody = new NotifyBody();
        notifyBody.setUserId(AppSession.currentUser.getUserId());
        notifyBody.setBindObjId(AppSession.currentUser.getBindObjId());
        notifyBody.setPageIndex(pageIndex);
        notifyBody.setPageSize(mPageSize);
        notifyBody.setPullType(0);//上拉
        notifyBody.setPullNodeID(pullNodeId);

        StringBuffer strParams = ParamBuilder.newSignBuffer();
        mPresenter.loadTimerNotices(strParams.toString(), DigestUtils.digest(ParamBuilder.buildSignString(strParams).toString()), notifyBody);
    }


    /**
     * Same body as fetchNotices except for pull type 1. It goes to the presenter method that
     * manages the loading and empty views according to showProgress.
     */
    private void fetchNoticesWithProgress(int pageIndex, int pullNodeId, boolean showProgress) {
        NotifyBody notifyBody = new NotifyBody();
        notifyBody.setUserId(AppSession.currentUser.getUserId());
        notifyBody.setBindObjId(AppSession.currentUser.getBindObjId());
        notifyBody.setPageIndex(pageIndex);
        notifyBody.setPageSize(mPageSize);
        notifyBody.setPullType(1);//下拉
        notifyBody.setPullNodeID(pullNodeId);

        StringBuffer strParams = ParamBuilder.newSignBuffer();
        mPresenter.loadTimerNoticesWithProgress(strParams.toString(), DigestUtils.digest(ParamBuilder.buildSignString(strParams).toString()), notifyBody, showProgress);
    }


    @Override
    public void onTimerNoticesLoaded(List<TimerNoticeListsEntity> timerNotices) {
        // The list is cleared and refilled in place, so the adapter, which holds the same
        // instance, is not left with a separate copy.
        mNotices.clear();
        mNotices.addAll(timerNotices);

        mAdapter.setNewData(mNotices);
        mPageIndex = 1;
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * This screen lists only timer notices, so the ordinary notice callbacks do nothing.
     */
    @Override
    public void onNoticeListLoaded(List<NoticeListsEntity> notices) {

    }

    @Override
    public void onOldNoticeListLoaded(List<NoticeListsEntity> notices) {

    }

    /***
     * timer notice show more
     */
    @Override
    public void onLoadMoreTimerNotices(final List<TimerNoticeListsEntity> timerNotices) {

        // The adapter update is posted to the RecyclerView's queue rather than done inside the
        // network callback.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // An empty page ends paging. Any other page is appended, and load-more stays on
                // for the next page.
                if ((timerNotices.size() == 0)) {
                    mAdapter.loadMoreEnd(false);
                } else {
                    mAdapter.addData(timerNotices);
                    mNotices = mAdapter.getData();
                    mAdapter.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onLoadMoreFail() {
        // Undoes the increment from onLoadMoreRequested so that the next attempt asks for the same
        // page again.
        mPageIndex--;
        mAdapter.loadMoreFail();
    }

    @Override
    public void onDeleteSuccess(Integer noticeId) {
        // Removes by object identity using mDeletingNotice; the Integer passed in is not used.
        mNotices.remove(mDeletingNotice);
        mAdapter.setNewData(mNotices);
    }

    @Override
    public void showDeleteError(String msg) {
        // Shows the server's failure message in a single-button dialog that an outside touch
        // cannot dismiss.
        new NormalAlertDialog.Builder(getActivity()).setBoolTitle(true)
                .setTitleText("删除失败!")
                .setContentText(msg)
                .setSingleModel(true)
                .setSingleText("确认")
                .setHeight(0.23f)
                .setWidth(0.65f)
                .setSingleListener(new DialogInterface.OnSingleClickListener() {
                    @Override
                    public void clickSingleButton(Object dialog, View view) {
                        dismissDialog((NormalAlertDialog) dialog, view);
                    }


                    public void dismissDialog(NormalAlertDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).setTouchOutside(false).build().show();
    }


    @Override
    public void showError(String errorMsg) {

        // With items on screen the error is only a toast, so the list stays visible. With nothing
        // loaded, the full error view offers a retry that requests mPageIndex with pull node 0 and
        // the loading view.
        mSwipeRefreshLayout.setRefreshing(false);
        if (mNotices.size() > 0)
            ToastUtils.showToast(getActivity(), errorMsg);
        else {
            progress.showError(ResUtils.getDrawable(R.mipmap.icon_nowifi),
                    errorMsg, ResUtils.getString(R.string.error_button),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fetchNoticesWithProgress(mPageIndex, 0, true);
                        }
                    });
        }

    }

    @Override
    public void showEmpty() {
        // Stops the refresh spinner, because an empty result may come from a pull to refresh as
        // well as the first load.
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
    @OnClick({R.id.tv_issue_notify, R.id.tv_issue_sms})
    public void onClick(View view) {
        // Both buttons open an issue screen for a result. Bind type 17 uses
        // IssueWeUserNoticeActivity, and other types use IssueNoticeActivity. The notify button
        // sends noticeType 0 with request code 1, and the SMS button sends noticeType 1 with
        // request code 2.
        switch (view.getId()) {
            case R.id.tv_issue_notify:
                if (AppSession.currentUser != null && AppSession.currentUser.getAppBindType() == 17) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("noticeType", 0);
                    start_ActivityForResult(IssueWeUserNoticeActivity.class, bundle, 1);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("noticeType", 0);
                    start_ActivityForResult(IssueNoticeActivity.class, bundle, 1);
                }
                break;
            case R.id.tv_issue_sms:
                if (AppSession.currentUser != null && AppSession.currentUser.getAppBindType() == 17) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("noticeType", 1);
                    start_ActivityForResult(IssueWeUserNoticeActivity.class, bundle, 2);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("noticeType", 1);
                    start_ActivityForResult(IssueNoticeActivity.class, bundle, 2);
                }
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned result, whatever its request or result code, shows the spinner and reloads
        // page 1, so a newly issued notice appears in the list.
        mSwipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }
}
