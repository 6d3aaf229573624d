package com.prinerex.ziyiapp.adapter;

import android.view.View;

import com.a.a.a.a.a_2;
import com.a.a.a.a.c_2;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.bean.json.PushMsgHomeworkListEntity;
import com.prinerex.ziyiapp.utils.ResUtils;

import java.util.List;

public class NoticeNumberAdapter extends a_2 {
    public NoticeNumberAdapter(List data) {
        super(data);
        a(0, R.layout.item_noticenumber_group);
        a(1, R.layout.item_noticenumber_child);

    }

    @Override
    protected void convert(c_2 helper, Object item) {
        bindItem(helper, (com.a.a.a.a.b.c) item);
    }


    protected void bindItem(final c_2 helper, com.a.a.a.a.b.c item) {
        switch (helper.h()) {
            case 0:
                final PushMsgHomeworkListEntity homework = (PushMsgHomeworkListEntity) item;
                helper.a(R.id.noticeNumber_name_tv, homework.getUserObjName())
                        .a(R.id.noticeNumber_class_tv, homework.getClassName())
                        .a(R.id.noticeNumber_type_tv, homework.getUserObjTypeName())
                        .b(R.id.groupimg_noticeNumber, homework.isExpanded() ? R.mipmap.icon_up : R.mipmap.icon_down);
                helper.a_4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = helper.e();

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

                    helper.a(R.id.noticenumber_date_tv, state_item.getCreateDate().substring(state_item.getCreateDate().indexOf(" "), state_item.getCreateDate().lastIndexOf(":")));
                }

                helper.a(R.id.noticenumber_state_tv, state_item.getReturnContent());
                if (state_item.getPushType() == 0) {
                    helper.a(R.id.noticenumber_pushtype_tv, "");
                } else if (state_item.getPushType() == 1) {
                    helper.a(R.id.noticenumber_pushtype_tv, "");
                } else if (state_item.getPushType() == 2) {
                    helper.a(R.id.noticenumber_pushtype_tv, "");
                } else if (state_item.getPushType() == 3) {
                    helper.a(R.id.noticenumber_pushtype_tv, "");
                }
                if (state_item.getPushStatus() == 0) {
                    helper.a(R.id.noticenumber_state_iv, "");

                    helper.c(R.id.noticenumber_state_iv, ResUtils.getColor(R.color.orange1));
                } else if (state_item.getPushStatus() == 1) {
                    helper.a(R.id.noticenumber_state_iv, "");

                    helper.c(R.id.noticenumber_state_iv, ResUtils.getColor(R.color.text_color_greean_1));
                } else if (state_item.getPushStatus() == 2) {
                    helper.a(R.id.noticenumber_state_iv, "");

                    helper.c(R.id.noticenumber_state_iv, ResUtils.getColor(R.color.red2));
                }
                break;
        }
    }
}
