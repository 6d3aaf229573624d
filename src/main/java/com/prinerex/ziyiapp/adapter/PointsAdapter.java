/*
 * Shows point records with a type label, a date and a signed amount.
 */
package com.prinerex.ziyiapp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.bean.json.PointsListsEntity;

import java.util.List;

/**
 * 积分记录
 */
public class PointsAdapter extends BaseQuickAdapter<PointsListsEntity, BaseViewHolder> {
    /**
     * Indexed by getPointsType(): 0 to 3 select these labels in order.
     */
    private static final String[] TYPES = {"作业", "成绩", "通知", "系统扣除"};

    public PointsAdapter(List<PointsListsEntity> data) {
        super(R.layout.item_points, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PointsListsEntity item) {
        int type = item.getPointsType();
        // Any type outside 0 to 3, for example 4 or -1, gives an empty label instead of an index
        // error.
        helper.setText(R.id.item_points_type_tv, type >= 0 && type < TYPES.length ? TYPES[type] : "");
        helper.setText(R.id.item_points_date_tv, item.getPointsDate());
        // Positive values get an explicit plus sign: 5 shows "+5", -3 shows "-3" with its own
        // minus sign, and 0 shows "0".
        helper.setText(R.id.item_points_tv, (item.getPoints() > 0 ? "+" : "") + item.getPoints());
    }
}
