/*
 * Shows each payment entry as a row with the student's name and the payment type.
 */
package com.prinerex.ziyiapp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.bean.json.PayTypeEntity;

import java.util.List;

/**
 * Each row binds two text fields, and no click listeners are registered here.
 */
public class PayObjectAdapter extends BaseQuickAdapter<PayTypeEntity, BaseViewHolder> {

    public PayObjectAdapter(List<PayTypeEntity> data) {
        super(R.layout.item_pay_object, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayTypeEntity item) {
        helper.setText(R.id.payObject_name_tv, item.getStuName());
        helper.setText(R.id.payObject_type_tv, item.getPayType());
    }
}
