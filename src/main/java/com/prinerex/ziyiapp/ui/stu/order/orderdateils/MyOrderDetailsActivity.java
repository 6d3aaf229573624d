/*
 * Shows the details of one order passed in by the order list screen. initView sets the toolbar's
 * back button, reads the serialized order from the launch extras, and copies its code, remark,
 * paid time, paid amount and payer name into five text views. If the order is absent, the text
 * views keep their layout defaults.
 */
package com.prinerex.ziyiapp.ui.stu.order.orderdateils;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.bean.json.OrderListsEntity;

/**
 * 功能描述：我的订单详情
 */

public class MyOrderDetailsActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    BaseToolbar toolbar;
    @Bind(R.id.orederNo_tv)
    TextView mTvOrederNo;
    @Bind(R.id.orderRemark_tv)
    TextView mTvRemark;
    @Bind(R.id.order_paidTiem_tv)
    TextView mTvPayidTiem;
    @Bind(R.id.order_paidAmount_tv)
    TextView mTvPaidAmount;
    @Bind(R.id.order_paidName_tv)
    TextView mTvPaidPerson;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order_details;
    }

    @Override
    public void initView() {
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(MyOrderDetailsActivity.this);
            }
        });

        Bundle mBundle = getIntent().getExtras();
        // Reads the entity under the key "order", the same key the list screen uses when it starts
        // this activity.
        OrderListsEntity order = (OrderListsEntity) mBundle.getSerializable("order");
        // A null order skips all five setText calls.
        if (order != null) {
            mTvOrederNo.setText(order.getOrderCode());
            mTvRemark.setText(order.getRemark());
            mTvPayidTiem.setText(order.getPaidTimeStr());
            mTvPaidAmount.setText(order.getPaidAmountStr());
            mTvPaidPerson.setText(order.getObjName());
        }

    }
}
