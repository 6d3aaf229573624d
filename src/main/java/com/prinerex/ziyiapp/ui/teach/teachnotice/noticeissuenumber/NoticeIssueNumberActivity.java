/*
 * Shows, page by page, the push records of one item chosen by the Type extra: 1 a notice, 2 a work
 * entry, 3 a timed notice. initView reads the extra and its entity, starts the first request, then
 * sets up pull-to-refresh and the list adapter. The first load, pull-to-refresh and error retries
 * send pullType 1, while load-more sends pullType 0 for the next page. The presenter answers
 * through the view methods: showList replaces the rows, showMoreList appends, onLoadMoreFailed
 * rolls pageIndex back, and showError picks a toast or a full-page error depending on whether
 * items is empty.
 */
package com.prinerex.ziyiapp.ui.teach.teachnotice.noticeissuenumber;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.baoyz.widget.PullRefreshLayout;
import com.baoyz.widget.SmartisanDrawable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.adapter.NoticeNumberAdapter;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.ProgressActivity;
import com.prinerex.ziyiapp.bean.body.NoticeNumberBody;
import com.prinerex.ziyiapp.bean.json.NoticeListsEntity;
import com.prinerex.ziyiapp.bean.json.PushMsgHomeworkListEntity;
import com.prinerex.ziyiapp.bean.json.TimerNoticeListsEntity;
import com.prinerex.ziyiapp.bean.json.WorkListsEntity;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.ResUtils;
import com.prinerex.ziyiapp.utils.ToastUtils;
import com.prinerex.ziyiapp.view.ListDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class NoticeIssueNumberActivity extends BaseActivity<NoticeIssueNumberPresenterImpl> implements BaseQuickAdapter.RequestLoadMoreListener,
        PullRefreshLayout.OnRefreshListener,NoticeIssueNumberContract.NoticeIssueNumberView{
    @Bind(R.id.toolbar)
    BaseToolbar toolbar;
    @Bind(R.id.noticeNumber_rv)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeLayout_noticeNumber)
    PullRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.noticeNumber_progress)
    ProgressActivity progress;
    /**
     * Only the entity that matches type is read from the extras; the other two stay null.
     */
    private NoticeListsEntity noticeEntity;
    private WorkListsEntity workEntity;
    private TimerNoticeListsEntity timerEntity;
    private NoticeNumberAdapter adapter;
    /**
     * Holds the rows the adapter shows. showMoreList repoints it at the adapter's own list, so
     * checks on its size see the appended rows too.
     */
    private ArrayList<MultiItemEntity> items = new ArrayList<>();
    /**
     * Holds the last page requested. It starts at 1, goes back to 1 on refresh, rises before each
     * load-more and falls back by one when a load-more fails.
     */
    private int pageIndex = 1;
    private final int pageSize = 10;
    /**
     * Stays 0 when there are no extras or no Type extra; then none of the fetch branches run and
     * no request is sent.
     */
    private int type=0;


    /**
     * Builds a load-more request for a work entry, with noticeType 3 and pullType 0. The id comes
     * from workEntity, so this must only run when type is 2.
     */
    private void fetchWorkPage(int pageIndex) {

        NoticeNumberBody body = new NoticeNumberBody();
        body.setId(workEntity.getId());
        body.setNoticeType(3);
        body.setPageIndex(pageIndex);
        body.setPageSize(pageSize);
        body.setPullType(0);
        // The time string is taken before buildSignString runs, because Java evaluates arguments
        // left to right. The digest of the built string becomes the sign.
        StringBuffer requestTime = ParamBuilder.newSignBuffer();
        mPresenter.loadIssueNumbersByType(requestTime.toString(), DigestUtils.digest(ParamBuilder.buildSignString(requestTime).toString()), body);
    }


    /**
     * The id is passed in, so this one method serves both notices (type 1) and timed notices (type
     * 3), each sent with noticeType 2.
     */
    private void fetchNoticePage(int pageIndex,int id) {
        NoticeNumberBody body = new NoticeNumberBody();
        body.setId(id);
        body.setNoticeType(2);
        body.setPageIndex(pageIndex);
        body.setPageSize(pageSize);
        body.setPullType(0);
        StringBuffer requestTime = ParamBuilder.newSignBuffer();
        mPresenter.loadIssueNumbers(requestTime.toString(), DigestUtils.digest(ParamBuilder.buildSignString(requestTime).toString()), body);
    }

    /**
     * Same body as fetchNoticePage but with pullType 1, sent through the presenter method that
     * takes showProgress. The first load and error retries pass true, and pull-to-refresh passes
     * false.
     */
    private void refetchNoticePage(int pageIndex,int id,boolean showProgress) {
        NoticeNumberBody body = new NoticeNumberBody();
        body.setId(id);
        body.setNoticeType(2);
        body.setPageIndex(pageIndex);
        body.setPageSize(pageSize);
        body.setPullType(1);
        StringBuffer requestTime = ParamBuilder.newSignBuffer();
        mPresenter.loadIssueNumbersWithProgress(requestTime.toString(), DigestUtils.digest(ParamBuilder.buildSignString(requestTime).toString()), body,showProgress);
    }

    /**
     * Same as fetchWorkPage but with pullType 1 and the showProgress flag, for the first load,
     * refresh and retry of a work entry.
     */
    private void refetchWorkPage(int pageIndex,boolean showProgress) {

        NoticeNumberBody body = new NoticeNumberBody();
        body.setId(workEntity.getId());
        body.setNoticeType(3);
        body.setPageIndex(pageIndex);
        body.setPageSize(pageSize);
        body.setPullType(1);
        StringBuffer requestTime = ParamBuilder.newSignBuffer();
        mPresenter.loadIssueNumbersByTypeWithProgress(requestTime.toString(), DigestUtils.digest(ParamBuilder.buildSignString(requestTime).toString()), body,showProgress);
    }


    @Override
    public void onRefresh() {
        // Resetting to 1 before the fetch makes the refresh ask for page 1 even after several
        // load-more pages, for example after pages 2 and 3.
        pageIndex = 1;
        if (type==1){
            refetchNoticePage(pageIndex,noticeEntity.getId(),false);
        }else if (type==2){
            refetchWorkPage(pageIndex,false);
        }else if (type==3){
            refetchNoticePage(pageIndex,timerEntity.getId(),false);
        }

    }

    /**
     * If rows are already on screen, it only stops the refresh spinner and shows a toast, so the
     * list stays visible. With no rows, it shows a full-page error whose button retries the
     * current pageIndex with progress.
     */
    @Override
    public void showError(String message) {
        if (items.size() > 0) {
            mSwipeRefreshLayout.setRefreshing(false);
            ToastUtils.show(NoticeIssueNumberActivity.this, message);
        } else {
            if (type==1){
                progress.showError(ResUtils.getDrawable(R.mipmap.icon_nowifi), message,
                        ResUtils.getString(R.string.error_button), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retries the same page; after a failed pull-to-refresh with no
                                // rows, pageIndex is 1, so page 1 is requested again.
                                refetchNoticePage(pageIndex,noticeEntity.getId(),true);
                            }
                        });
            }else if (type==2){
                progress.showError(ResUtils.getDrawable(R.mipmap.icon_nowifi), message,
                        ResUtils.getString(R.string.error_button), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                refetchWorkPage(pageIndex,true);
                            }
                        });
            }else if (type==3){
                progress.showError(ResUtils.getDrawable(R.mipmap.icon_nowifi), message,
                        ResUtils.getString(R.string.error_button), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                refetchNoticePage(pageIndex,timerEntity.getId(),true);
                            }
                        });
            }

        }
    }

    @Override
    public void showList(List<PushMsgHomeworkListEntity> pushMsgHomeworkListEntities) {
            // Clears first so a refresh replaces the old rows rather than adding to them.
            items.clear();
            for (int i=0;i<pushMsgHomeworkListEntities.size();i++){
                // Each group is copied into a fresh entity carrying only user name, class name and
                // type name, so fields outside these three do not reach the adapter.
                PushMsgHomeworkListEntity pushEntity = new PushMsgHomeworkListEntity();
                pushEntity.setUserObjName(pushMsgHomeworkListEntities.get(i).getUserObjName());
                pushEntity.setClassName(pushMsgHomeworkListEntities.get(i).getClassName());
                pushEntity.setUserObjTypeName(pushMsgHomeworkListEntities.get(i).getUserObjTypeName());
                for (int j=0;j<pushMsgHomeworkListEntities.get(i).getPushMsgList().size();j++){
                    PushMsgHomeworkListEntity parent=new PushMsgHomeworkListEntity();
                    // PushMsgList is an inner class, so it needs an enclosing instance. parent
                    // exists only for that; the record is attached to pushEntity through
                    // addSubItem.
                    PushMsgHomeworkListEntity.PushMsgList pushMsg = parent.new PushMsgList();
                    pushMsg.setCreateDate(pushMsgHomeworkListEntities.get(i).getPushMsgList().get(j).getCreateDate());
                    pushMsg.setPushStatus(pushMsgHomeworkListEntities.get(i).getPushMsgList().get(j).getPushStatus());
                    pushMsg.setPushType(pushMsgHomeworkListEntities.get(i).getPushMsgList().get(j).getPushType());
                    pushMsg.setReturnContent(pushMsgHomeworkListEntities.get(i).getPushMsgList().get(j).getReturnContent());
                    pushEntity.addSubItem(pushMsg);
                }

                items.add(pushEntity);
            }
            adapter.setNewData(items);
            // A successful refresh lands here, so this line is what stops the pull-to-refresh
            // spinner.
            mSwipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void onLoadMoreRequested() {
        // Increments before fetching: after page 1 has loaded, this requests page 2.
        pageIndex++;
        if (type==1){
            fetchNoticePage(pageIndex,noticeEntity.getId());
        }else if (type==2){
            fetchWorkPage(pageIndex);
        }else if (type==3){
            fetchNoticePage(pageIndex,timerEntity.getId());
        }
    }

    @Override
    public void showMoreList(List<PushMsgHomeworkListEntity> pushMsgHomeworkListEntities) {
        // An empty page ends paging, and pageIndex keeps the number of that empty page.
        if (pushMsgHomeworkListEntities.size()==0){
            adapter.loadMoreEnd(false);
        }else {
            ArrayList<MultiItemEntity> newItems = new ArrayList<>();
            for (int i=0;i<pushMsgHomeworkListEntities.size();i++){
                PushMsgHomeworkListEntity pushEntity = new PushMsgHomeworkListEntity();
                pushEntity.setUserObjName(pushMsgHomeworkListEntities.get(i).getUserObjName());
                pushEntity.setClassName(pushMsgHomeworkListEntities.get(i).getClassName());
                pushEntity.setUserObjTypeName(pushMsgHomeworkListEntities.get(i).getUserObjTypeName());
                for (int j=0;j<pushMsgHomeworkListEntities.get(i).getPushMsgList().size();j++){
                    PushMsgHomeworkListEntity parent=new PushMsgHomeworkListEntity();
                    PushMsgHomeworkListEntity.PushMsgList pushMsg = parent.new PushMsgList();
                    pushMsg.setCreateDate(pushMsgHomeworkListEntities.get(i).getPushMsgList().get(j).getCreateDate());
                    pushMsg.setPushStatus(pushMsgHomeworkListEntities.get(i).getPushMsgList().get(j).getPushStatus());
                    pushMsg.setPushType(pushMsgHomeworkListEntities.get(i).getPushMsgList().get(j).getPushType());
                    pushMsg.setReturnContent(pushMsgHomeworkListEntities.get(i).getPushMsgList().get(j).getReturnContent());
                    pushEntity.addSubItem(pushMsg);
                }

                newItems.add(pushEntity);
            }
            // Appends the new groups, built the same way as in showList, below the existing rows.
            adapter.addData(newItems);
            // Repoints items at the adapter's list, so showError's size check and showList's clear
            // act on the rows actually shown.
            items= (ArrayList<MultiItemEntity>) adapter.getData();
            adapter.loadMoreComplete();

        }
    }

    @Override
    public void onLoadMoreFailed() {
        // Undoes the increment from onLoadMoreRequested: if page 3 fails, pageIndex goes back to
        // 2, so the next load-more asks for page 3 again. loadMoreFail puts the footer into its
        // failed state.
        pageIndex--;
        adapter.loadMoreFail();
    }

    @Override
    public void showEmpty() {
        // Stops the refresh spinner before replacing the content with the empty-state image and
        // text.
        mSwipeRefreshLayout.setRefreshing(false);
        progress.showEmpty(ResUtils.getDrawable(R.mipmap.icon_nodata), ResUtils.getString(R.string.load_empty));
    }

    @Override
    public void showLoading() {
        progress.showLoading();
    }

    @Override
    public void hideLoading() {
        // Hiding the loading state switches the progress container back to its content.
        progress.showContent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_notice_issue_number;
    }

    @Override
    public void initView() {
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(NoticeIssueNumberActivity.this);
            }
        });
        Bundle extras = getIntent().getExtras();
        if (extras!=null){
            // With no Type extra, type stays 0, so no request is sent and only the list setup
            // below runs.
            type=extras.getInt("Type", 0);
            if (type==1){
                // The cast expects the caller to have put a NoticeListsEntity under noticeData;
                // each type reads its own key.
                noticeEntity= (NoticeListsEntity) extras.getSerializable("noticeData");
                refetchNoticePage(pageIndex,noticeEntity.getId(),true);
            }else if (type==2){
                workEntity=(WorkListsEntity) extras.getSerializable("workData");
                refetchWorkPage(pageIndex,true);
            }else if (type==3){
                timerEntity=(TimerNoticeListsEntity) extras.getSerializable("timerNoticeData");
                refetchNoticePage(pageIndex,timerEntity.getId(),true);
            }

        }
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Sets the refresh colour and the pull drawable; neither changes when onRefresh is called.
        mSwipeRefreshLayout.setColorSchemeColors(ResUtils.getColor(R.color.base_title_bg));
        mSwipeRefreshLayout.setRefreshDrawable(new SmartisanDrawable(this, mSwipeRefreshLayout));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));
        // The adapter is built on items itself, so the rows in items are the rows it shows until
        // setNewData or addData replaces them.
        adapter = new NoticeNumberAdapter(items);
        adapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);
        // Enables load-more, so reaching the end of the list calls onLoadMoreRequested for the
        // next page.
        adapter.setEnableLoadMore(true);

    }

}
