/*
 * Shows the current teacher's notices in a pull-to-refresh RecyclerView. The list pages forward
 * through load-more, an item opens a detail screen, and a confirmation dialog deletes a notice.
 * Requests go through the presenter, and its view callbacks replace, extend or shrink the shared
 * notices list that the adapter displays. pageIndex and deletingNotice carry state between a
 * request and its callback. Returning from either issue screen triggers a full refresh.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.baoyz.widget.PullRefreshLayout;
import com.baoyz.widget.SmartisanDrawable;
import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.adapter.NoticeListAdapter;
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
import com.prinerex.ziyiapp.ui.teach.teachnotice.teachnoticedetails.NoticeDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class TeachNoticeFragment extends BaseFragment<TeachNoticePresenter> implements BaseQuickAdapter.RequestLoadMoreListener, PullRefreshLayout.OnRefreshListener, TimerNoticeContract.TeachNoticeView {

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
     * One-based page counter. onRefresh and onNoticeListLoaded reset it to 1, load-more increments
     * it, and onLoadMoreFail undoes that increment. For example, page 1 becomes 2 on a load-more
     * request and goes back to 1 if that request fails.
     */
    private int pageIndex = 1;
    private final int pageSize = 10;

    /**
     * Same list the adapter is built on. Item click positions index into it, so it has to stay in
     * step with adapter.getData().
     */
    List<NoticeListsEntity> notices = new ArrayList<>();

    NoticeListAdapter adapter;
    /**
     * Remembers the notice confirmed for deletion so that onDeleteSuccess can remove it from the
     * list once the server call succeeds.
     */
    private NoticeListsEntity deletingNotice;

    @Override
    public int getLayoutId() {
        return R.layout.fra_teach_notice;
    }

    @Override
    public void initView() {

        mSwipeRefreshLayout.setOnRefreshListener(TeachNoticeFragment.this);
        mSwipeRefreshLayout.setColorSchemeColors(ResUtils.getColor(R.color.base_title_bg));
        mSwipeRefreshLayout.setRefreshDrawable(new SmartisanDrawable(getActivity(), mSwipeRefreshLayout));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new NoticeListAdapter(notices);
        adapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);

        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.delete_notice_iv:
                        new NormalAlertDialog.Builder(TeachNoticeFragment.this.getActivity())
                                .setContentText("确认删除吗?").setHeight(0.23f).setWidth(0.75f)
                                .setOnclickListener(new DialogInterface.OnLeftAndRightClickListener() {
                                    @Override
                                    public void clickLeftButton(Object holder, View view) {
                                        ((NormalAlertDialog) holder).dismiss();
                                    }

                                    @Override
                                    public void clickRightButton(Object holder, View view) {
                                        // The delete request takes a list of ids, but this dialog
                                        // always sends exactly one.
                                        List<Integer> noticeIds = new ArrayList<>();
                                        noticeIds.add(notices.get(position).getId());
                                        deletingNotice = notices.get(position);//接口删除成功后再从列表移除
                                        // Every request is signed the same way: the parameter
                                        // buffer string is sent together with a digest of the sign
                                        // string built from that buffer.
                                        StringBuffer paramBuffer = ParamBuilder.newSignBuffer();
                                        mPresenter.deleteNotices(
                                                paramBuffer.toString(),
                                                DigestUtils.digest(ParamBuilder.buildSignString(paramBuffer).toString()),
                                                noticeIds
                                        );
                                        ((NormalAlertDialog) holder).dismiss();
                                    }
                                })
                                .setTouchOutside(true).build().show();
                        break;
                }
            }
        });

        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The detail screen receives the whole entity as a Serializable under the key
                // "stunotice".
                bundle.putSerializable("stunotice", notices.get(position));
                start_Activity(NoticeDetailsActivity.class, bundle);

            }
        });


        // Without teacher info, nothing is fetched and the list stays empty.
        if (AppSession.teachInfo != null) {

            //没有任教班级的年级组长不能发布通知
            if (AppSession.teachInfo.getTeachClassIdList() == null) {
                if (AppSession.teachInfo.getIsGradeLeader() == 1) {
                    mTvIssue.setVisibility(View.GONE);
                }
            }

            // The SMS button is shown only for bind types 17 and 18. This line reads currentUser
            // without a null check, unlike onClick.
            if (18 == AppSession.currentUser.getAppBindType() || 17 == AppSession.currentUser.getAppBindType())
                mTvIssueSms.setVisibility(View.VISIBLE);

            // Initial load shows the progress overlay, because the list is still empty.
            fetchPage(pageIndex, 0, true);
        }
    }

    //刷新
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request code and result, so cancelling an issue screen still reloads the
        // list.
        mSwipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }


    /**
     * Load-more request. It uses pull type 0 and the id of the last loaded notice as the node, and
     * shows no progress overlay, since the adapter's footer shows progress instead.
     */
    private void loadPage(int pageIndex, int pullNodeId) {
        NotifyBody body = new NotifyBody();
        body.setUserId(AppSession.currentUser.getUserId());
        body.setBindObjId(AppSession.currentUser.getBindObjId());
        body.setPageIndex(pageIndex);
        body.setPageSize(pageSize);
        body.setPullType(0);
        body.setPullNodeID(pullNodeId);
        StringBuffer paramBuffer = ParamBuilder.newSignBuffer();
        mPresenter.loadNotices(paramBuffer.toString(), DigestUtils.digest(ParamBuilder.buildSignString(paramBuffer).toString()), body);
    }

    /**
     * Full-page request with pull type 1 and node 0. isShow decides whether the presenter shows
     * the progress overlay.
     */
    private void fetchPage(int pageIndex, int pullNodeId, boolean isShow) {
        NotifyBody body = new NotifyBody();
        body.setUserId(AppSession.currentUser.getUserId());
        body.setBindObjId(AppSession.currentUser.getBindObjId());
        body.setPageIndex(pageIndex);
        body.setPageSize(pageSize);
        body.setPullType(1);
        body.setPullNodeID(pullNodeId);
        StringBuffer paramBuffer = ParamBuilder.newSignBuffer();
        mPresenter.loadNoticesWithProgress(paramBuffer.toString(), DigestUtils.digest(ParamBuilder.buildSignString(paramBuffer).toString()), body, isShow);
    }


    @Override
    public void onRefresh() {
        pageIndex = 1;
        // When data is already shown, the pull spinner is the only indicator; the overlay appears
        // only on an empty list.
        if (notices.size() > 0) {
            fetchPage(pageIndex, 0, false);
        } else
            fetchPage(pageIndex, 0, true);
    }


    @Override
    public void onDeleteSuccess(Integer notifyId) {
        // Removes by object rather than by index, so the removal still works if the list has
        // shifted since the dialog was confirmed.
        notices.remove(deletingNotice);
        adapter.setNewData(notices);
    }


    //刷新时候无网络提醒
    @Override
    public void showError(String message) {
        mSwipeRefreshLayout.setRefreshing(false);
        // With notices on screen, the error is only a toast so the list stays visible. With an
        // empty list, a full-page error with a retry button replaces it.
        if (notices.size() > 0) {
            ToastUtils.showToast(getActivity(), message);
        } else
            progress.showError(ResUtils.getDrawable(R.mipmap.icon_nowifi),
                    message,
                    ResUtils.getString(R.string.error_button),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry uses the current pageIndex, with the progress overlay shown.
                            fetchPage(pageIndex, 0, true);
                        }
                    });
    }

    @Override
    public void onNoticeListLoaded(List<NoticeListsEntity> noticeLists) {
        //先清除列表数据，从新整理添加最新数据
        notices.clear();
        notices.addAll(noticeLists);
        adapter.setNewData(notices);

        // A fresh first page restarts paging, so the next load-more asks for page 2.
        pageIndex = 1;
        mSwipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void onLoadMoreRequested() {
        pageIndex++;
        // Requires at least one loaded notice, because get on an empty list throws. The last
        // notice's id tells the server where the next page starts.
        loadPage(pageIndex, notices.get(notices.size() - 1).getId());
    }

    @Override
    public void showDeleteError(String error) {
        new NormalAlertDialog.Builder(TeachNoticeFragment.this.getActivity())
                .setBoolTitle(true).setTitleText("删除失败!")
                .setContentText(error).setSingleModel(true).setSingleText("确认")
                .setHeight(0.23f).setWidth(0.65f).setSingleListener(
                new DialogInterface.OnSingleClickListener() {
                    @Override
                    public void clickSingleButton(Object holder, View view) {
                        ((NormalAlertDialog) holder).dismiss();
                    }
                }).setTouchOutside(false)
                .build().show();
    }

    @Override
    public void onOldNoticeListLoaded(final List<NoticeListsEntity> notices) {
        // Posting to the RecyclerView defers the adapter change to the UI thread's queue instead
        // of running it inside the current callback.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (notices.size() == 0) {   //判断是否没有数据
                    // An empty page ends paging: loadMoreEnd stops further load-more requests, and
                    // false keeps the end footer visible.
                    adapter.loadMoreEnd(false);
                } else {
                    adapter.addData(notices);
                    // The parameter hides the field of the same name, hence the qualified name.
                    // Pointing the field at the adapter's data keeps click positions matching what
                    // is displayed.
                    TeachNoticeFragment.this.notices = adapter.getData();

                    adapter.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onLoadMoreFail() {
        // Undoes the increment from onLoadMoreRequested, so a retry asks for the same page again.
        pageIndex--;
        adapter.loadMoreFail();
    }

    /**
     * Timer-notice callbacks belong to the shared contract and take no action in this list.
     */
    @Override
    public void onTimerNoticesLoaded(List<TimerNoticeListsEntity> noticeLists) {

    }


    @Override
    public void showEmpty() {
        mSwipeRefreshLayout.setRefreshing(false);
        // The empty placeholder is used only when a load returns no notices.
        progress.showEmpty(ResUtils.getDrawable(R.mipmap.icon_nodata),
                ResUtils.getString(R.string.load_empty));
    }

    @Override
    public void onLoadMoreTimerNotices(List<TimerNoticeListsEntity> noticeLists) {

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
        switch (view.getId()) {
            case R.id.tv_issue_notify://通知发布
                // Bind type 17 uses a separate issue screen. Both branches pass noticeType 0 for a
                // notice and request code 1, and either result leads to a refresh through
                // onActivityResult.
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
            case R.id.tv_issue_sms://短信发布
                // Same split by bind type as above, but with noticeType 1 for SMS and request code
                // 2.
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


}
