/*
 * Shows one level of the organisation tree as named rows, each with a three-state check icon.
 */
package com.prinerex.ziyiapp.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.bean.json.SchoolListsEntity;

import java.util.List;

/**
 * 微校园选择对象：机构树的一层，每项可勾选(未选、已选、部分子项选中)
 */
public class SchoolAdapter extends BaseQuickAdapter<SchoolListsEntity, BaseViewHolder> {

    public SchoolAdapter(List<SchoolListsEntity> data) {
        super(R.layout.item_select_school, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolListsEntity item) {
        helper.setText(R.id.school_name_tv, item.getName());
        ImageView state = helper.getView(R.id.school_state_iv);
        // State 0 shows the empty box. Any other value shows the ticked box.
        state.setImageResource(item.getState() == 0 ? R.mipmap.icon_checkbox_normal : R.mipmap.icon_checkbox);
        // State 2 dims the ticked box to 40% opacity to mark a partial selection. Opacity is reset
        // to full for every other state, because rows are recycled.
        state.setAlpha(item.getState() == 2 ? 0.4f : 1f);
        // Taps on the icon go to the child-click listener, which decides how the state changes.
        helper.addOnClickListener(R.id.school_state_iv);
    }
}
