/*
 * Shows push-message delivery records as a two-level list using the library's expand and collapse
 * support. Type 0 rows are PushMsgHomeworkListEntity headers showing the recipient name, class,
 * type and an arrow that follows the expanded flag; tapping a header expands or collapses its
 * sub-items. Type 1 rows are PushMsgList entries showing a trimmed time, the returned content, a
 * push-type label and a status label colored by its code.
 */
package com.prinerex.ziyiapp.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.bean.json.PushMsgHomeworkListEntity;
import com.prinerex.ziyiapp.utils.ResUtils;

import java.util.List;

public class NoticeNumberAdapter extends BaseMultiItemQuickAdapter {
    public NoticeNumberAdapter(List data) {
        super(data);
        // These type ids must match what each item reports as its type, because bindItem chooses
        // its cast from the view type.
        addItemType(0, R.layout.item_noticenumber_group);
        addItemType(1, R.layout.item_noticenumber_child);

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (MultiItemEntity) item);
    }


    protected void bindItem(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                // Declared final so the click listener can read the header's expanded flag when it
                // is tapped.
                final PushMsgHomeworkListEntity homework = (PushMsgHomeworkListEntity) item;
                helper.setText(R.id.noticeNumber_name_tv, homework.getUserObjName())
                        .setText(R.id.noticeNumber_class_tv, homework.getClassName())
                        .setText(R.id.noticeNumber_type_tv, homework.getUserObjTypeName())
                        .setImageResource(R.id.groupimg_noticeNumber, homework.isExpanded() ? R.mipmap.icon_up : R.mipmap.icon_down);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the tap happens, not when the row is bound,
                        // because expanding or collapsing other headers inserts or removes rows
                        // and shifts positions.
                        int pos = helper.getAdapterPosition();

                        // expand and collapse insert or remove this header's sub-items; the arrow
                        // image is set from isExpanded when the header is bound again.
                        if (homework.isExpanded()) {
                            collapse(pos);

                        } else {

                            expand(pos);
                        }
                    }
                });
                break;
            case 1:
                PushMsgHomeworkListEntity.PushMsgList state_item = (PushMsgHomeworkListEntity.PushMsgList) item;
                if (state_item.getCreateDate() != null) {

                    // Keeps the text from the first space up to, but not including, the last
                    // colon; for "yyyy-MM-dd HH:mm:ss" it gives " HH:mm" with a leading space. The
                    // string must contain a space before a colon, or substring throws.
                    helper.setText(R.id.noticenumber_date_tv, state_item.getCreateDate().substring(state_item.getCreateDate().indexOf(" "), state_item.getCreateDate().lastIndexOf(":")));
                }

                helper.setText(R.id.noticenumber_state_tv, state_item.getReturnContent());
                // Only push types 0 to 3 set a label; any other code leaves the label text
                // unchanged.
                if (state_item.getPushType() == 0) {
                    helper.setText(R.id.noticenumber_pushtype_tv, "");
                } else if (state_item.getPushType() == 1) {
                    helper.setText(R.id.noticenumber_pushtype_tv, "");
                } else if (state_item.getPushType() == 2) {
                    helper.setText(R.id.noticenumber_pushtype_tv, "");
                } else if (state_item.getPushType() == 3) {
                    helper.setText(R.id.noticenumber_pushtype_tv, "");
                }
                // Status codes 0, 1 and 2 set orange, green and red text; any other code changes
                // neither the text nor the color.
                if (state_item.getPushStatus() == 0) {
                    helper.setText(R.id.noticenumber_state_iv, "");

                    helper.setTextColor(R.id.noticenumber_state_iv, ResUtils.getColor(R.color.orange1));
                } else if (state_item.getPushStatus() == 1) {
                    helper.setText(R.id.noticenumber_state_iv, "");

                    helper.setTextColor(R.id.noticenumber_state_iv, ResUtils.getColor(R.color.text_color_greean_1));
                } else if (state_item.getPushStatus() == 2) {
                    helper.setText(R.id.noticenumber_state_iv, "");

                    helper.setTextColor(R.id.noticenumber_state_iv, ResUtils.getColor(R.color.red2));
                }
                break;
        }
    }
}
