/*
 * Binds homework entries to rows with title, class and delivery date, plus a delete button whose
 * visibility depends on the current user.
 */
package com.prinerex.ziyiapp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.bean.json.WorkListsEntity;

import java.util.List;

/**
 * 作业列表适配器(家长端每日作业、老师端已发作业)
 */
public class WorkListAdapter extends BaseQuickAdapter<WorkListsEntity, BaseViewHolder> {
    public WorkListAdapter(List<WorkListsEntity> data) {
        super(R.layout.item_work_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkListsEntity item) {
        // Each setter returns the holder, which lets the calls chain. The delete button is visible
        // only when a current user exists and its bind type is not 5; with no user it is hidden.
        // The click listener is registered either way.
        helper.setText(R.id.work_title_tv, item.getTitle())
                .setText(R.id.work_class_item_tv, item.getClassName())
                .setText(R.id.work_date_tv, item.getDeliveryDateStr())
                .setVisible(R.id.delete_work_iv, AppSession.currentUser != null && AppSession.currentUser.getAppBindType() != 5)
                .addOnClickListener(R.id.delete_work_iv);
    }
}
