package com.prinerex.ziyiapp.adapter;

import android.widget.TextView;

import com.a.a.a.a.b_2;
import com.a.a.a.a.c_2;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.bean.HomeItemEntity;
import com.prinerex.ziyiapp.utils.ResUtils;

import java.util.List;

public class HomeItemAdapter extends b_2 {
    public HomeItemAdapter(List datas) {
        super(R.layout.item_fra_hom, datas);
    }


    @Override
    protected void convert(c_2 helper, Object item) {
        bindItem(helper, (HomeItemEntity) item);
    }

    protected void bindItem(final c_2 helper, final HomeItemEntity data) {
        if (data.isOpen()) {
            helper.b(R.id.state_iv, false);
        } else {
            helper.b(R.id.state_iv, true);
        }

        helper.a(R.id.tv_workbench_item, data.getText());
        ((TextView) helper.d(R.id.tv_workbench_item)).setCompoundDrawablesWithIntrinsicBounds(null, ResUtils.getDrawable(data.getImg()), null, null);

    }
}
