/*
 * Binds sent notices to rows showing type, HTML content, author and the day the notice was
 * created.
 */
package com.prinerex.ziyiapp.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.bean.json.NoticeListsEntity;

import java.util.List;

/**
 * 老师端已发送通知列表
 */
public class NoticeListAdapter extends BaseQuickAdapter<NoticeListsEntity, BaseViewHolder> {

    public NoticeListAdapter(List<NoticeListsEntity> data) {
        super(R.layout.item_notice_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeListsEntity item) {
        helper.setText(R.id.notice_type_tv, item.getDegreeName());
        // The content is parsed as HTML, so its tags become styled text instead of appearing
        // literally.
        helper.setText(R.id.notice_content_tv, Html.fromHtml(item.getContent()));
        helper.setText(R.id.notice_creatName_tv, item.getCreateName());
        if (item.getCreateDateStr() != null) {
            // Keeps only the text before the first space. A value of the form "day time" therefore
            // shows just the day part.
            helper.setText(R.id.notice_date_tv, item.getCreateDateStr().substring(0, item.getCreateDateStr().indexOf(" ")));
        }
        helper.addOnClickListener(R.id.delete_notice_iv);
    }
}
