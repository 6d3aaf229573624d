/*
 * Binds contact entries to rows; an entry flagged by isNo() shows a placeholder row.
 */
package com.prinerex.ziyiapp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.bean.json.AddressListsEntity;

import java.util.List;

/**
 * 通讯录列表
 */
public class AddressListAdapter extends BaseQuickAdapter<AddressListsEntity, BaseViewHolder> {
    public AddressListAdapter(List<AddressListsEntity> data) {
        super(R.layout.item_address_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressListsEntity item) {
        // Recycled rows can carry values from an earlier item, so the placeholder branch must also
        // blank the job text and hide the phone button. It returns before any click listener is
        // registered.
        if (item.isNo()) {
            helper.setText(R.id.addresslist_name, "暂无数据");
            helper.setText(R.id.addresslist_job, "");
            helper.setVisible(R.id.addresslist_phone, false);
            return;
        }
        helper.setText(R.id.addresslist_name, item.getTeacherName());
        helper.setText(R.id.addresslist_job, item.getJobTitle());
        // The phone button shows only when getIsContactsShow() is exactly 1. Its taps are reported
        // through the adapter's child-click listener.
        helper.setVisible(R.id.addresslist_phone, item.getIsContactsShow() == 1);
        helper.addOnClickListener(R.id.addresslist_phone);
    }
}
