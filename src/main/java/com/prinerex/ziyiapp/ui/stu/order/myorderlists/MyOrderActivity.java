/*
 * Shows the current student's orders in a pull-to-refresh list and opens a detail screen when a
 * row is tapped. initView sets up the toolbar, the refresh layout and the adapter, then calls
 * loadOrders, which signs the request and passes it to the presenter. The presenter answers
 * through the view callbacks below, which fill the list or show the empty or error screens. The
 * orders list is shared by the adapter and the click handler, so a tapped position indexes the
 * same data that is on screen.
 */
package com.prinerex.ziyiapp.ui.stu.order.myorderlists;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.baoyz.widget.PullRefreshLayout;
import com.baoyz.widget.SmartisanDrawable;
import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.adapter.OrderAdapter;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.ProgressActivity;
import com.prinerex.ziyiapp.bean.json.OrderListsEntity;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.ResUtils;
import com.prinerex.ziyiapp.utils.ToastUtils;
import com.prinerex.ziyiapp.ui.stu.order.orderdateils.MyOrderDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：我的订单列表
 */

public class MyOrderActivity extends BaseActivity<OrderListPresenter> implements PullRefreshLayout.OnRefreshListener, MyOrderContract.OrderListView {
    @Bind(R.id.toolbar)
    BaseToolbar toolbar;
    @Bind(R.id.order_rl)
    RecyclerView mRecyclerView;
    @Bind(R.id.order_progress)
    ProgressActivity progress;
    @Bind(R.id.swipeLayout_order)
    PullRefreshLayout mSwipeRefreshLayout;
    OrderAdapter adapter;//订单列表adapter
    /**
     * Owned by this activity and handed to the adapter; showOrders refills it in place, so it
     * always holds what the rows display.
     */
    List<OrderListsEntity> orders = new ArrayList<>();
    private int aliPayResult;//支付宝支付是否成功

    /**
     * 开始请求
     */
    private void loadOrders(boolean isShowLoading) {

        // The signature covers "userId=<id>&" followed by the sign string built from these params,
        // so the same params buffer must go both into the request and into the digest.
        StringBuffer params = ParamBuilder.newSignBuffer();
        StringBuffer signContent = new StringBuffer().append("userId=" + AppSession.currentUser.getUserId() + "&");//签名内容

        mPresenter.requestOrders(AppSession.currentUser.getUserId(), params.toString(), DigestUtils.digest(signContent.append(ParamBuilder.buildSignString(params)).toString()), isShowLoading);

    }

    /*****************************************************  SipeRefreshLayout回调方法  ***********************************************************/


    @Override
    public void onRefresh() {
        // A pull refresh passes false, so the presenter skips the loading overlay and also passes
        // an empty result to showOrders instead of showing the empty screen.
        loadOrders(false);
    }

    /*****************************************************  View层回调方法  ***********************************************************/

    @Override
    public void showError(String e) {
        // Stops the pull spinner before choosing how to report the failure.
        mSwipeRefreshLayout.setRefreshing(false);
        // With rows already shown the list is kept and only a toast appears; with no rows the
        // whole area becomes an error page whose button reloads with the loading overlay.
        if (orders.size() > 0) {
            ToastUtils.show(this, e);
        } else {
            progress.showError(ResUtils.getDrawable(R.mipmap.icon_nowifi), e, ResUtils.getString(R.string.error_button), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadOrders(true);
                }
            });
        }
    }

    /**
     * 显示订单（显示自己的订单）
     *
     * @param allOrders 全部订单
     */
    @Override
    public void showOrders(List<OrderListsEntity> allOrders) {

        // Rebuilds the shared list from scratch, so an empty or fully filtered result leaves no
        // rows and no empty screen.
        orders.clear();
        for (int i = 0; i < allOrders.size(); i++) {
            // Keeps only orders whose objId matches the current student's ID; for example, five
            // returned orders with two matching leave two rows.
            if (allOrders.get(i).getObjId() == AppSession.stuInfo.getStudentID()) {
                orders.add(allOrders.get(i));
            }
        }

        // Passes the same list object the adapter was created with, so the click handler's
        // orders.get(position) stays in step with the rows.
        adapter.setNewData(orders);
        mSwipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void showEmpty() {
        // Reached only after a first load or an error-page retry, since refreshes never call it.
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
        return R.layout.activity_my_order;
    }

    @Override
    public void initView() {
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(MyOrderActivity.this);
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            // Missing extra leaves the stored value at 1.
            aliPayResult = intent.getIntExtra("AliPaySuccees", 1);
        }

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(ResUtils.getColor(R.color.base_title_bg));
        mSwipeRefreshLayout.setRefreshDrawable(new SmartisanDrawable(this, mSwipeRefreshLayout));
        // Starts the pull spinner before the first request; showOrders, showEmpty and showError
        // each stop it.
        mSwipeRefreshLayout.setRefreshing(true);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the field list itself rather than a copy of it.
        adapter = new OrderAdapter(orders);
        adapter.openLoadAnimation(2);
        adapter.isFirstOnly(true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The whole entity is passed as a Serializable under the key "order", which the
                // detail screen reads back.
                bundle.putSerializable("order", orders.get(position));
                start_Activity(MyOrderDetailsActivity.class, bundle);
            }
        });

        // The first load shows the loading overlay and, if the result is empty, the empty screen.
        loadOrders(true);
    }

}
