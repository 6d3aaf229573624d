/*
 * Binds notices for the teacher view showing the degree name, the creator's name, the HTML content
 * with images removed, and the creation time cut down to its date part. These rows have no delete
 * control.
 */
package com.prinerex.ziyiapp.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.bean.json.NoticeListsEntity;

import java.util.List;

public class TeacherNoticeAdapter extends BaseQuickAdapter {

    public TeacherNoticeAdapter(List data) {
        super(R.layout.item_teach_notice, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (NoticeListsEntity) item);
    }

    protected void bindItem(final BaseViewHolder helper, final NoticeListsEntity item) {

        helper.setText(R.id.stuNotice_type_tv, item.getDegreeName());
        // Image tags are removed and &nbsp; is turned into a space before Html.fromHtml parses the
        // text; getContent must be non-null.
        helper.setText(R.id.stuNotice_content, Html.fromHtml(item.getContent().replaceAll(
                "<img[^>]*>", "").replaceAll("&nbsp;", " ")));
        helper.setText(R.id.stuNotice_creatName_tv, item.getCreateName());
        if (item.getCreateDateStr() != null) {
            // Keeps the text before the first space; a string with no space makes substring(0, -1)
            // throw. When the date is null, the view is left as it was.
            helper.setText(R.id.stuNotice_date_tv, item.getCreateDateStr().substring(0, item.getCreateDateStr().indexOf(" ")));
        }


    }
}
