/*
 * Tab that lists class circle posts, with pull-to-refresh, paged loading, publishing for teachers
 * and deletion. Every fetch goes through loadCircles. pullType 1 with node 0 fetches the first
 * page and returns through showCircleLists, which replaces circleList. pullType 0 with the last
 * item's id pages on and returns through showPagedCircleLists, which appends. Deletes report back
 * through showOperateResult or showOperateError.
 */
package com.prinerex.ziyiapp.ui.circle.circlelists;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.baoyz.widget.PullRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.adapter.CircleListAdapter;
import com.prinerex.ziyiapp.base.BaseFragment;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.ProgressActivity;
import com.prinerex.ziyiapp.base.help.dialog.DialogInterface;
import com.prinerex.ziyiapp.base.help.dialog.NormalAlertDialog;
import com.prinerex.ziyiapp.bean.json.CirlrcleListsEntity;
import com.prinerex.ziyiapp.ui.circle.issuecircle.IssueCircleActivity;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.ResUtils;
import com.prinerex.ziyiapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级圈（主页第二个标签）：下拉刷新、上拉加载，老师可发布，本人可删除
 */
public class ClaCircleFragment extends BaseFragment<CircleListsPresenterImpl> implements
        CircleListsContract.CircleListsView, BaseQuickAdapter.RequestLoadMoreListener, PullRefreshLayout.OnRefreshListener {

    @Bind(R.id.toolbar)
    BaseToolbar toolbar;
    @Bind(R.id.circle_progress)
    ProgressActivity progress;
    @Bind(R.id.circle_refresh)
    PullRefreshLayout mRefreshLayout;
    @Bind(R.id.circle_rv)
    RecyclerView mRecyclerView;

    private CircleListAdapter mAdapter;
    /**
     * Replaced wholesale by showCircleLists and handed again to the adapter via setNewData.
     * deleteCircle and onLoadMoreRequested read it by position.
     */
    private List<CirlrcleListsEntity> circleList = new ArrayList<>();
    private final int pageSize = 10;

    private void loadCircles(int pullType, int nodeId, boolean isShowLoading) {
        // Without a logged-in user nothing is requested, and the refresh spinner is stopped so it
        // does not keep turning.
        if (AppSession.currentUser == null) {
            mRefreshLayout.setRefreshing(false);
            return;
        }
        StringBuffer params = ParamBuilder.newSignBuffer();
        StringBuffer signBuffer = new StringBuffer();
        // The signed text is these key=value& pairs in this fixed order, followed by
        // ParamBuilder's sign string for the params buffer, then digested. The values must match
        // the arguments passed below. A load-more from node 57, for example, signs
        // ...pullType=0&pullNodeID=57&pageSize=10& before the sign string.
        signBuffer.append("usrId=" + AppSession.currentUser.getUserId() + "&")
                .append("objType=" + AppSession.currentUser.getAppBindType() + "&")
                .append("objId=" + AppSession.currentUser.getBindObjId() + "&")
                .append("pullType=" + pullType + "&")
                .append("pullNodeID=" + nodeId + "&")
                .append("pageSize=" + pageSize + "&");
        signBuffer.append(ParamBuilder.buildSignString(params));
        String sign = DigestUtils.digest(signBuffer.toString());
        // Only first-page loads may show the loading view; paging relies on the adapter's
        // load-more footer.
        if (pullType == 1) {
            mPresenter.requestCircleListsWithLoading(AppSession.currentUser.getUserId(), AppSession.currentUser.getAppBindType(),
                    AppSession.currentUser.getBindObjId(), pullType, nodeId, pageSize, params.toString(), sign, isShowLoading);
        } else {
            mPresenter.requestCircleLists(AppSession.currentUser.getUserId(), AppSession.currentUser.getAppBindType(),
                    AppSession.currentUser.getBindObjId(), pullType, nodeId, pageSize, params.toString(), sign);
        }
    }

    private void deleteCircle(final int position) {
        new NormalAlertDialog.Builder(getActivity())
                .setContentText("确认删除吗?").setHeight(0.23f).setWidth(0.75f)
                .setOnclickListener(new DialogInterface.OnLeftAndRightClickListener<NormalAlertDialog>() {
                    @Override
                    public void clickLeftButton(NormalAlertDialog dialog, View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(NormalAlertDialog dialog, View view) {
                        // The item is removed locally before the request, and the screen refreshes
                        // only when showOperateResult resets the adapter data. On failure,
                        // showOperateError reloads the first page so the list matches the server
                        // again.
                        List<Integer> ids = new ArrayList<>();
                        ids.add(circleList.get(position).getId());
                        circleList.remove(position);
                        StringBuffer headParam = ParamBuilder.newSignBuffer();
                        // Only the common parameters are signed; the id list is sent but is not
                        // part of the digest.
                        mPresenter.deleteCircles(headParam.toString(), DigestUtils.digest(ParamBuilder.buildSignString(headParam).toString()), ids);
                        dialog.dismiss();
                    }
                })
                .setTouchOutside(true)
                .build()
                .show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fra_cla_circle;
    }

    @Override
    public void initView() {
        // This tab shows no back button. The right button opens the publish screen with request
        // code 1, which onActivityResult checks.
        toolbar.findViewById(R.id.toolbar_leftbutton).setVisibility(View.GONE);
        toolbar.setRightButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start_ActivityForResult(IssueCircleActivity.class, null, 1);
            }
        });
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(ResUtils.getColor(R.color.base_title_bg));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CircleListAdapter(getActivity(), circleList);
        mAdapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Only the two delete views inside an item trigger deletion, and the adapter position
        // indexes circleList directly.
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.cilrcletxts_deleteTv || view.getId() == R.id.cilrcleimg_deleteTv) {
                    deleteCircle(position);
                }
            }
        });
        showIdentity();
    }

    /** 身份在主页加载完后才有：切到本标签时按当前身份显示发布按钮并加载 */
    private void showIdentity() {
        // Publishing is offered only when teacher info is present in the session.
        if (AppSession.teachInfo == null) {
            toolbar.hideRightButton();
        } else {
            toolbar.showRightButton();
        }
        // Loads only when a user is logged in and nothing is listed yet, so returning to the tab
        // does not refetch a filled list.
        if (AppSession.currentUser != null && circleList.size() == 0) {
            loadCircles(1, 0, true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can run before the view exists. mAdapter is set only in initView, so
        // the null check ensures the bound views are there.
        if (isVisibleToUser && mAdapter != null) {
            showIdentity();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 from the publish screen reloads the first page with the loading view.
        if (requestCode == 1 && resultCode == 2) {
            loadCircles(1, 0, true);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh skips the loading view because the refresh spinner is already visible.
        loadCircles(1, 0, false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Needs a non-empty list; the last item's id is the node to page from.
        loadCircles(0, circleList.get(circleList.size() - 1).getId(), false);
    }

    @Override
    public void showOperateError(String msg) {
        // Reloads the first page so the list matches the server again, then shows the message.
        loadCircles(1, 0, false);
        ToastUtils.show(getActivity(), msg);
    }

    @Override
    public void showOperateResult(Integer value) {
        mAdapter.setNewData(circleList);
        if (circleList.size() == 0) {
            showEmptyView();
        }
    }

    @Override
    public void showPagedCircleLists(List<CirlrcleListsEntity> lists) {
        // An empty page ends paging; loadMoreEnd(false) keeps the end-of-list footer visible.
        if (lists.size() == 0) {
            mAdapter.loadMoreEnd(false);
        } else {
            // addData appends to the adapter's list, which is circleList after setNewData, so the
            // next load-more reads the new last id.
            mAdapter.addData(lists);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showCircleLists(List<CirlrcleListsEntity> lists) {
        mRefreshLayout.setRefreshing(false);
        progress.showContent();
        circleList = lists;
        mAdapter.setNewData(circleList);
    }

    @Override
    public void showErrorMessage(String msg) {
        // Marks the load-more footer as failed so it can be retried, and shows the message.
        mAdapter.loadMoreFail();
        ToastUtils.show(getActivity(), msg);
    }

    @Override
    public void showLoadError(String msg) {
        mRefreshLayout.setRefreshing(false);
        progress.showError(ResUtils.getDrawable(R.mipmap.icon_nowifi), msg,
                ResUtils.getString(R.string.error_button), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadCircles(1, 0, true);
                    }
                });
    }

    @Override
    public void showEmptyView() {
        mRefreshLayout.setRefreshing(false);
        progress.showEmpty(ResUtils.getDrawable(R.mipmap.icon_nodata), ResUtils.getString(R.string.load_empty));
    }

    @Override
    public void showLoading() {
        progress.showLoading();
    }

    @Override
    public void hideLoading() {
        mRefreshLayout.setRefreshing(false);
    }
}
