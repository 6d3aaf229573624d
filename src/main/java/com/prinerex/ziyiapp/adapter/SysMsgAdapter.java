/*
 * Shows system messages as rows with a title and a creation time.
 */
package com.prinerex.ziyiapp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.bean.json.SysMsgListsEntity;

import java.util.List;

/**
 * 系统消息
 */
public class SysMsgAdapter extends BaseQuickAdapter<SysMsgListsEntity, BaseViewHolder> {

    public SysMsgAdapter(List<SysMsgListsEntity> data) {
        super(R.layout.item_sys_msg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SysMsgListsEntity item) {
        helper.setText(R.id.item_sysmsg_title_tv, item.getTitle());
        // The time string is shown exactly as the entity supplies it, with no reformatting.
        helper.setText(R.id.item_sysmsg_date_tv, item.getCreateTime());
    }
}
