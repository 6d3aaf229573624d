package com.prinerex.ziyiapp.adapter;

import com.a.a.a.a.b_2;
import com.a.a.a.a.c_2;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.bean.json.OrderListsEntity;

import java.util.List;

public class OrderAdapter extends b_2 {


    public OrderAdapter(List data) {
        super(R.layout.item_myorder, data);
    }

    @Override
    protected void convert(c_2 helper, Object item) {
        bindItem(helper, (OrderListsEntity) item);
    }

    protected void bindItem(final c_2 helper, final OrderListsEntity item) {

        helper.a(R.id.order_remark_tv, item.getRemark());
        helper.a(R.id.order_state_tv, item.getOrderStatusName());
        helper.a(R.id.order_time_tv, item.getPaidTimeStr());
        helper.a(R.id.order_payType_tv, item.getRechargeTypeName());
        helper.a(R.id.order_user_tv, item.getObjName());

    }
}
