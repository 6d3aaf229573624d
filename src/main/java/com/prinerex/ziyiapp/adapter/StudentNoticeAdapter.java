package com.prinerex.ziyiapp.adapter;

import android.text.Html;

import com.a.a.a.a.b_2;
import com.a.a.a.a.c_2;
import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.bean.json.NoticeListsEntity;

import java.util.List;

public class StudentNoticeAdapter extends b_2 {

    public StudentNoticeAdapter(List data) {
        super(R.layout.item_mystu_notice, data);

    }

    @Override
    protected void convert(c_2 helper, Object item) {
        bindItem(helper, (NoticeListsEntity) item);
    }

    protected void bindItem(final c_2 helper, final NoticeListsEntity item) {

        helper.a(R.id.stuone_notice_type_tv, item.getDegreeName());
        helper.a(R.id.stuone_notice_content, Html.fromHtml(item.getContent().replaceAll(
                "", "").replaceAll("", " ")));
        if (item.getCreateDateStr() != null) {
            helper.a(R.id.stuone_notice_date_tv, item.getCreateDateStr().substring(0, item.getCreateDateStr().indexOf(" ")));
        }


        if (AppSession.userManager.getTeachClassIdList() == null) {

            helper.b(R.id.delete_stuone_notice_iv, false);

        } else {

            helper.b(R.id.delete_stuone_notice_iv, true);
        }
        helper.c(R.id.delete_stuone_notice_iv);

    }
}
