/*
 * Binds student notices: degree name, content rendered as HTML with images removed, the date part
 * of the creation time, and a delete icon that is shown only when the teacher has a class id list.
 */
package com.prinerex.ziyiapp.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.bean.json.NoticeListsEntity;

import java.util.List;

public class StudentNoticeAdapter extends BaseQuickAdapter {

    public StudentNoticeAdapter(List data) {
        super(R.layout.item_mystu_notice, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (NoticeListsEntity) item);
    }

    protected void bindItem(final BaseViewHolder helper, final NoticeListsEntity item) {

        helper.setText(R.id.stuone_notice_type_tv, item.getDegreeName());
        // Every <img ...> tag is removed and &nbsp; is turned into a plain space before HTML
        // parsing, so the row shows text only; getContent must be non-null.
        helper.setText(R.id.stuone_notice_content, Html.fromHtml(item.getContent().replaceAll(
                "<img[^>]*>", "").replaceAll("&nbsp;", " ")));
        if (item.getCreateDateStr() != null) {
            // Keeps the text before the first space, so "yyyy-MM-dd HH:mm" gives "yyyy-MM-dd". A
            // string with no space makes indexOf return -1, and substring then throws.
            helper.setText(R.id.stuone_notice_date_tv, item.getCreateDateStr().substring(0, item.getCreateDateStr().indexOf(" ")));
        }


        // AppSession.teachInfo must be set before binding; a null class id list hides the icon.
        if (AppSession.teachInfo.getTeachClassIdList() == null) {

            helper.setVisible(R.id.delete_stuone_notice_iv, false);

        } else {

            helper.setVisible(R.id.delete_stuone_notice_iv, true);
        }
        // The listener is attached on every row, but a hidden icon cannot be tapped.
        helper.addOnClickListener(R.id.delete_stuone_notice_iv);

    }
}
