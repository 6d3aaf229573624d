/*
 * Lists a teacher's classes by name, for choosing a class.
 */
package com.prinerex.ziyiapp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.bean.json.TchClasEntity;

import java.util.List;

/**
 * 班级列表（选择班级）
 */
public class ClassListAdapter extends BaseQuickAdapter<TchClasEntity, BaseViewHolder> {
    public ClassListAdapter(List<TchClasEntity> datas) {
        super(R.layout.item_class_list, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, TchClasEntity item) {
        // Only the class name is shown; any other field of the entity is ignored here.
        helper.setText(R.id.className_tv, item.getClaName());
    }
}
