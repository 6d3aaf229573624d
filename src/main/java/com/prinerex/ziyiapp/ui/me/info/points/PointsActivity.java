/*
 * Shows the current user's points records as a paged list that can be filtered by record type.
 * initView wires the toolbar, pull-to-refresh and a load-more adapter, then starts the first load.
 * The type dialog, pull-to-refresh and error retry go through loadPoints, and reaching the end of
 * the list goes through requestPoints. Both build a signed request and hand it to PointsPresenter,
 * which calls back into the PointsView methods here. The offset and pointType fields are shared
 * state: each new query resets offset to zero, and paging moves it by pageSize.
 */
package com.prinerex.ziyiapp.ui.me.info.points;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.adapter.PointsAdapter;
import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.ProgressActivity;
import com.prinerex.ziyiapp.base.help.dialog.DialogInterface;
import com.prinerex.ziyiapp.base.help.dialog.NormalSelectionDialog;
import com.prinerex.ziyiapp.bean.json.PointsListsEntity;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.utils.ResUtils;
import com.prinerex.ziyiapp.view.ListDividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分记录列表
 */
public class PointsActivity extends BaseActivity<PointsPresenter> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,PointsContract.PointsView {
    @Bind(R.id.toolbar)
    BaseToolbar toolbar;
    @Bind(R.id.pointType_tv)
    TextView mTvPointType;
    @Bind(R.id.point_rv)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipeLayout_point)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.points_progress)
    ProgressActivity progress;
    private PointsAdapter adapter;
    private List<PointsListsEntity> pointsList=new ArrayList<>();
    /**
     * Skip value of the last page requested; it grows by pageSize per load-more and is rolled back
     * when that load fails.
     */
    private int offset = 0;
    private final int pageSize = 10;
    /**
     * Filter sent as the type parameter: -1 for all records, 0 to 3 for the dialog's other four
     * choices.
     */
    private int pointType=-1;//积分记录类型

    /**
     * Load-more request: unlike loadPoints it goes through fetchPoints, whose results are appended
     * or, on failure, roll the offset back.
     */
    private void requestPoints(int type, int skip) {
        StringBuffer nonce=ParamBuilder.newSignBuffer();
        // The signed text lists the values sent to fetchPoints in the fixed order userId, type,
        // skip, take, each ending in '&', followed by the text built from nonce; e.g. user 7, all
        // types, second page gives userId=7&type=-1&skip=10&take=10& before that suffix.
        StringBuffer signSource=new StringBuffer()
                .append("userId="+ AppSession.currentUser.getUserId()+"&")
                .append("type="+type+"&")
                .append("skip="+skip+"&")
                .append("take="+pageSize+"&");
        signSource.append(ParamBuilder.buildSignString(nonce));
        String sign= DigestUtils.digest(signSource.toString());
        mPresenter.fetchPoints(AppSession.currentUser.getUserId(), type, skip, pageSize,nonce.toString(), sign);
    }

    /**
     * Starts a query whose reply replaces the list; showLoading selects the full-screen loader and
     * decides whether an empty reply shows the empty view.
     */
    private void loadPoints(int type, int skip,boolean showLoading) {
        StringBuffer nonce=ParamBuilder.newSignBuffer();
        StringBuffer signSource=new StringBuffer()
                .append("userId="+ AppSession.currentUser.getUserId()+"&")
                .append("type="+type+"&")
                .append("skip="+skip+"&")
                .append("take="+pageSize+"&");
        signSource.append(ParamBuilder.buildSignString(nonce));
        String sign= DigestUtils.digest(signSource.toString());
        mPresenter.fetchPointsWithLoading(AppSession.currentUser.getUserId(), type, skip, pageSize,nonce.toString(), sign,showLoading);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at the first page of the current type without the full-screen
        // loader, since the swipe indicator already shows progress.
        offset=0;
        loadPoints(pointType,offset,false);
    }

    @Override
    public void showError(String errorMag) {
        // Stops the swipe spinner so a failed refresh does not leave it running; the retry button
        // reloads with the current type and offset.
        mSwipeRefreshLayout.setRefreshing(false);
        progress.showError(ResUtils.getDrawable(R.mipmap.icon_nowifi), errorMag, ResUtils.getString(R.string.error_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPoints(pointType,offset,true);
            }
        });

    }

    @Override
    public void showPoints(List<PointsListsEntity> points) {
        // Replaces rather than appends, then re-enables load-more so a list that had reached its
        // end can page again.
        pointsList.clear();
        pointsList.addAll(points);
        adapter.setNewData(pointsList);
        adapter.setEnableLoadMore(true);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Advance before requesting, e.g. from 10 to 20 to ask for the third page;
        // showLoadMoreFail undoes this if the request fails.
        offset+=pageSize;
        requestPoints(pointType,offset);
    }

    @Override
    public void appendPoints(List<PointsListsEntity> points) {
        // An empty page means nothing is left, so the adapter shows its end state; otherwise the
        // rows are added and pointsList is pointed at the adapter's data, so a later showPoints
        // clears and refills that same list.
        if (points.size()==0){
            adapter.loadMoreEnd(false);
        }else {
            adapter.addData(points);
            pointsList=adapter.getData();
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showEmpty() {
        progress.showEmpty(ResUtils.getDrawable(R.mipmap.icon_nodata), ResUtils.getString(R.string.load_empty));
    }

    @Override
    public void showLoadMoreFail() {
        // Undo the advance from onLoadMoreRequested, e.g. 20 goes back to 10, so the next scroll
        // asks for skip 20 again.
        offset-=pageSize;
        adapter.loadMoreFail();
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
        return R.layout.activity_points;
    }

    @Override
    public void initView() {
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(PointsActivity.this);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.base_title_bg);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));
        adapter = new PointsAdapter(pointsList);
        // Registering with mRecyclerView lets the adapter call onLoadMoreRequested when the user
        // scrolls to the end.
        adapter.setOnLoadMoreListener(this,mRecyclerView);
        adapter.setEnableLoadMore(true);
        mRecyclerView.setAdapter(adapter);

        loadPoints(pointType,offset,true);
    }

    @Override
    @OnClick({R.id.select_pointType_ll})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.select_pointType_ll:
                // Labels in dialog order; a chosen position minus one becomes pointType, so 全部
                // gives -1 and 系统扣除 gives 3.
                List<String> pointTypeList =new ArrayList<>();
                pointTypeList.add("全部");
                pointTypeList.add("作业");
                pointTypeList.add("成绩");
                pointTypeList.add("通知");
                pointTypeList.add("系统扣除");
                final NormalSelectionDialog dialog = new NormalSelectionDialog.Builder(this)
                        .setItemHeight(45)
                        .setItemTextColor(R.color.text_color_gruy)
                        .setItemTextSize(14.0f)
                        .setItemWidth(0.9f)
                        .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                            @Override
                            public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                                // Each choice sets the filter, resets paging to the first page,
                                // updates the label and reloads with the full-screen loader; any
                                // other position only dismisses the dialog.
                                switch (position){
                                    case 0:
                                        //全部
                                        pointType=-1;
                                        offset=0;
                                        mTvPointType.setText("全部");
                                        loadPoints(pointType,offset,true);
                                      break;
                                    case 1:
                                        //作业
                                        pointType=0;
                                        offset=0;
                                        mTvPointType.setText("作业");
                                        loadPoints(pointType,offset,true);
                                        break;
                                    case 2:
                                        //成绩
                                        pointType=1;
                                        offset=0;
                                        mTvPointType.setText("成绩");
                                        loadPoints(pointType,offset,true);
                                        break;
                                    case 3:
                                        //通知
                                        pointType=2;
                                        offset=0;
                                        mTvPointType.setText("通知");
                                        loadPoints(pointType,offset,true);
                                        break;
                                    case 4:
                                        //系统扣除
                                        pointType=3;
                                        offset=0;
                                        mTvPointType.setText("系统扣除");
                                        loadPoints(pointType,offset,true);
                                        break;
                                        default:break;
                                }
                                dialog.dismiss();
                            }
                        })
                        .setTouchOutside(true)
                        .build();
                dialog.setData(pointTypeList);
                dialog.show();
             break;
            default:break;
        }
    }
}
