/*
 * Binds each order entry to a row showing its remark, status name, paid time, recharge type name
 * and object name, each copied straight from the entity as a string.
 */
package com.prinerex.ziyiapp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.bean.json.OrderListsEntity;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter {


    public OrderAdapter(List data) {
        super(R.layout.item_myorder, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The list is untyped, so every item must be an OrderListsEntity.
        bindItem(helper, (OrderListsEntity) item);
    }

    protected void bindItem(final BaseViewHolder helper, final OrderListsEntity item) {

        helper.setText(R.id.order_remark_tv, item.getRemark());
        helper.setText(R.id.order_state_tv, item.getOrderStatusName());
        helper.setText(R.id.order_time_tv, item.getPaidTimeStr());
        helper.setText(R.id.order_payType_tv, item.getRechargeTypeName());
        helper.setText(R.id.order_user_tv, item.getObjName());

    }
}
