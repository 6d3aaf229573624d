package com.prinerex.ziyiapp.adapter;

import android.text.Html;

import com.a.a.a.a.b_2;
import com.a.a.a.a.c_2;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.bean.json.NoticeListsEntity;

import java.util.List;

public class TeacherNoticeAdapter extends b_2 {

    public TeacherNoticeAdapter(List data) {
        super(R.layout.item_teach_notice, data);

    }

    @Override
    protected void convert(c_2 helper, Object item) {
        bindItem(helper, (NoticeListsEntity) item);
    }

    protected void bindItem(final c_2 helper, final NoticeListsEntity item) {

        helper.a(R.id.stuNotice_type_tv, item.getDegreeName());
        helper.a(R.id.stuNotice_content, Html.fromHtml(item.getContent().replaceAll(
                "", "").replaceAll("", " ")));
        helper.a(R.id.stuNotice_creatName_tv, item.getCreateName());
        if (item.getCreateDateStr() != null) {
            helper.a(R.id.stuNotice_date_tv, item.getCreateDateStr().substring(0, item.getCreateDateStr().indexOf(" ")));
        }


    }
}
