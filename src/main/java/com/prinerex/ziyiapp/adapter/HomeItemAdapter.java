/*
 * Binds workbench tiles: each tile shows its label with its icon drawn above the text, and a state
 * badge that appears only on tiles that are not open.
 */
package com.prinerex.ziyiapp.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.bean.HomeItemEntity;
import com.prinerex.ziyiapp.utils.ResUtils;

import java.util.List;

public class HomeItemAdapter extends BaseQuickAdapter {
    public HomeItemAdapter(List datas) {
        super(R.layout.item_fra_hom, datas);
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (HomeItemEntity) item);
    }

    protected void bindItem(final BaseViewHolder helper, final HomeItemEntity data) {
        // The badge visibility is set in both branches, because recycled rows may carry the other
        // state.
        if (data.isOpen()) {
            helper.setVisible(R.id.state_iv, false);
        } else {
            helper.setVisible(R.id.state_iv, true);
        }

        // The icon is set as the top compound drawable at its intrinsic size, so one TextView
        // holds both the label and the image.
        helper.setText(R.id.tv_workbench_item, data.getText());
        ((TextView) helper.getView(R.id.tv_workbench_item)).setCompoundDrawablesWithIntrinsicBounds(null, ResUtils.getDrawable(data.getImg()), null, null);

    }
}
