/*
 * Binds scheduled notices that have not been sent to rows with type, HTML content, send time and a
 * delete button.
 */
package com.prinerex.ziyiapp.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.bean.json.TimerNoticeListsEntity;

import java.util.List;

/**
 * 老师端定时(未发送)通知列表
 */
public class TimerNoticeAdapter extends BaseQuickAdapter<TimerNoticeListsEntity, BaseViewHolder> {

    public TimerNoticeAdapter(List<TimerNoticeListsEntity> data) {
        super(R.layout.item_timer_notice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimerNoticeListsEntity item) {
        helper.setText(R.id.timernotice_type_tv, item.getDegreeName());
        // The content is parsed as HTML, so its markup becomes styled text.
        helper.setText(R.id.timernotice_content_tv, Html.fromHtml(item.getContent()));
        helper.setText(R.id.timernotice_time_tv, item.getDelayTime());
        // Delete taps go to the child-click listener, which uses the position to find the notice.
        helper.addOnClickListener(R.id.delete_timernotice_iv);
    }
}
